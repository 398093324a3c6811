/*
 * Holds three public int constants that share high hexadecimal digits and count upward from zero.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public final class R$integer {
    public static final int abs__max_action_buttons = 0x7f0e0000;
    public static final int image_density = 0x7f0e0001;
    public static final int indicator_style = 0x7f0e0002;
}
