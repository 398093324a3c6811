/*
 * Groups integer attribute ids into public constant arrays, one per attribute family such as
 * color, padding, text or shadow.
 */
package com.allevan.android.styleable;

/**
 * Styleable attribute id arrays.
 */
public final class StyleableIds {
    /**
     * The final modifier fixes only the reference; any caller can still overwrite elements, since
     * no copy is handed out.
     */
    public static final int[] colorAttrs = new int[] { 2130772215, 2130772216, 2130772217, 2130772218 };
    public static final int[] paddingAttrs = new int[] { 2130772248, 2130772249, 2130772250, 2130772251 };
    /**
     * Holds 13 ids that rise by one with no gaps, as the ids in every other array here do.
     */
    public static final int[] textAttrs = new int[] { 2130772222, 2130772223, 2130772224, 2130772225, 2130772226, 2130772227, 2130772228, 2130772229, 2130772230, 2130772231, 2130772232, 2130772233, 2130772234 };
    public static final int[] layoutAttrs = new int[] { 2130772185, 2130772186 };
    public static final int[] iconAttrs = new int[] { 2130772188, 2130772189, 2130772190, 2130772191, 2130772192, 2130772193, 2130772194, 2130772195, 2130772196 };
    public static final int[] dividerAttrs = new int[] { 2130772241, 2130772242, 2130772243, 2130772244, 2130772245, 2130772246, 2130772247 };
    public static final int[] gravityAttrs = new int[] { 2130772252, 2130772253 };
    public static final int[] marginAttrs = new int[] { 2130772198, 2130772199, 2130772200, 2130772201 };
    /**
     * A one-element array, so its single id sits at index 0.
     */
    public static final int[] sizeAttrs = new int[] { 2130772197 };
    public static final int[] shadowAttrs = new int[] { 2130772202, 2130772203, 2130772204, 2130772205, 2130772206, 2130772207, 2130772208, 2130772209, 2130772210, 2130772211, 2130772212, 2130772213, 2130772214 };
}
