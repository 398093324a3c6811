// Stands in for the SlidingMenu library (a fork): the content slides aside to show a left menu behind it, and in LEFT_RIGHT mode a right one.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends ViewGroup {

    public static final int LEFT = 0;
    public static final int LEFT_RIGHT = 2;

    /** Swipes that open a menu start at the edge of the content. */
    public static final int TOUCHMODE_MARGIN = 0;

    private static final int DURATION = 250;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final FrameLayout menu;
    private final FrameLayout secondaryMenu;
    private final FrameLayout content;
    private final int margin;
    private final int touchSlop;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int leftBehindOffset;
    private int rightBehindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private Drawable secondaryShadowDrawable;
    private boolean fadeEnabled = true;
    private OnOpenListener openListener;
    private OnOpenListener secondaryOpenListener;
    private OnCloseListener closeListener;

    /** 0 the content, 1 the left menu, 2 the right menu. */
    private int shown;
    private boolean animating;
    private boolean tracking;
    private float downX;

    public SlidingMenu(Context context) {
        super(context);
        menu = new FrameLayout(context);
        secondaryMenu = new FrameLayout(context);
        content = new FrameLayout(context);
        menu.setVisibility(INVISIBLE);
        secondaryMenu.setVisibility(INVISIBLE);
        addView(menu);
        addView(secondaryMenu);
        addView(content);
        margin = Math.round(32 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContent(View view) {
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        menu.removeAllViews();
        menu.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSecondaryMenu(int layout) {
        secondaryMenu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layout, secondaryMenu, true);
    }

    /** LEFT or LEFT_RIGHT. */
    public void setMode(int mode) {
        // Unlike the library, which throws IllegalStateException for a mode other than LEFT, RIGHT
        // or LEFT_RIGHT, this stub stores any value and has no RIGHT mode; only LEFT_RIGHT lets
        // the right menu open.
        this.mode = mode;
        if (mode != LEFT_RIGHT && shown == 2) {
            showContent(false);
        }
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /** Width of the content left in view when the left menu is open. */
    public void setLeftBehindOffset(int offset) {
        leftBehindOffset = offset;
        requestLayout();
    }

    /** Width of the content left in view when the right menu is open. */
    public void setRightBehindOffset(int offset) {
        rightBehindOffset = offset;
        requestLayout();
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
        invalidate();
    }

    /** Drawn on the left menu along the content's left edge. */
    public void setShadowDrawable(Drawable drawable) {
        shadowDrawable = drawable;
        invalidate();
    }

    /** Drawn on the right menu along the content's right edge. */
    public void setSecondaryShadowDrawable(int resId) {
        secondaryShadowDrawable = getContext().getDrawable(resId);
        invalidate();
    }

    /** Whether an opening menu fades in as the content slides. */
    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setSecondaryOnOpenListner(OnOpenListener listener) {
        secondaryOpenListener = listener;
    }

    /** Told when either menu closes. */
    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public boolean isMenuShowing() {
        // True only while the left menu is open, whereas the library's isMenuShowing is also true
        // for the right menu; callers that mean either menu must also check
        // isSecondaryMenuShowing.
        return shown == 1;
    }

    public boolean isSecondaryMenuShowing() {
        return shown == 2;
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        slide(1, animate);
    }

    /** Opens the right menu (LEFT_RIGHT mode only). */
    public void showSecondaryMenu(boolean animate) {
        if (mode == LEFT_RIGHT) {
            slide(2, animate);
        }
    }

    public void showContent(boolean animate) {
        slide(0, animate);
    }

    /** Opens the left menu, or shows the content if it is open. */
    public void toggle() {
        // With the right menu open, this slides to the left menu, whereas the library's toggle
        // shows the content whenever either menu is open.
        slide(shown == 1 ? 0 : 1, true);
    }

    private void slide(int target, boolean animate) {
        if (target == shown) {
            return;
        }
        shown = target;
        final FrameLayout behind = target == 1 ? menu : secondaryMenu;
        if (target != 0) {
            (target == 1 ? secondaryMenu : menu).setVisibility(INVISIBLE);
            behind.setVisibility(VISIBLE);
        }
        content.animate().cancel();
        if (animate && getWidth() > 0) {
            animating = true;
            if (fadeEnabled && target != 0) {
                behind.setAlpha(0f);
                behind.animate().alpha(1f).setDuration(DURATION);
            }
            content.animate().translationX(target()).setDuration(DURATION)
                    .setUpdateListener(animation -> invalidate()).withEndAction(this::settle);
        } else {
            settle();
        }
        if (target == 0) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else {
            final OnOpenListener listener = target == 1 ? openListener : secondaryOpenListener;
            if (listener != null) {
                listener.onOpen();
            }
        }
    }

    private void settle() {
        animating = false;
        content.setTranslationX(target());
        menu.setVisibility(shown == 1 ? VISIBLE : INVISIBLE);
        secondaryMenu.setVisibility(shown == 2 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    private float target() {
        return shown == 1 ? menu.getMeasuredWidth() : shown == 2 ? -secondaryMenu.getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        final int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - leftBehindOffset), MeasureSpec.EXACTLY), heightSpec);
        secondaryMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - rightBehindOffset), MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;
        menu.layout(0, 0, menu.getMeasuredWidth(), height);
        secondaryMenu.layout(width - secondaryMenu.getMeasuredWidth(), 0, width, height);
        content.layout(0, 0, width, height);
        if (!animating) {
            content.setTranslationX(target());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        final int x = (int) content.getTranslationX();
        if (x > 0 && shadowDrawable != null) {
            shadowDrawable.setBounds(x - shadowWidth, 0, x, getHeight());
            shadowDrawable.draw(canvas);
        } else if (x < 0 && secondaryShadowDrawable != null) {
            secondaryShadowDrawable.setBounds(getWidth() + x, 0, getWidth() + x + shadowWidth, getHeight());
            secondaryShadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                if (shown != 0) {
                    // With a menu open, a touch on the strip of content still in view closes it.
                    final float contentLeft = content.getTranslationX();
                    tracking = downX >= contentLeft && downX < contentLeft + getWidth();
                    return tracking;
                }
                tracking = touchModeAbove != TOUCHMODE_MARGIN || downX < margin
                        || (mode == LEFT_RIGHT && downX > getWidth() - margin);
                return false;
            case MotionEvent.ACTION_MOVE:
                return tracking && Math.abs(event.getX() - downX) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!tracking) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            tracking = false;
            final float dx = event.getX() - downX;
            if (shown != 0) {
                showContent(true);
            } else if (dx > touchSlop) {
                showMenu();
            } else if (dx < -touchSlop) {
                showSecondaryMenu(true);
            }
        }
        return true;
    }
}
