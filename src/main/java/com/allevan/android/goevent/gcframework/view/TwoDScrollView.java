/*
 * Scrolls a single child freely in two directions inside a FrameLayout. onInterceptTouchEvent
 * decides when a gesture belongs to this view, onTouchEvent moves the content by each finger step
 * and starts an OverScroller fling on release, and computeScroll drives that fling frame by frame.
 * Movement from drags, flings and scrollGridTo goes through the overridden scrollTo, which clamps
 * it to the range from getMaxScrollX and getMaxScrollY. The dragging flag and the last touch
 * position are shared by both touch methods.
 */
package com.allevan.android.goevent.gcframework.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Scroll view for a single child that is larger than it on both axes. Drags move the child, flings
 * keep it moving, and every scroll stays within the child's bounds.
 */
public class TwoDScrollView extends FrameLayout {

    /**
     * Holds the running fling; computeScroll reads its position, while scrollGridTo and a new
     * touch abort it.
     */
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    /**
     * Obtained on the first touch event and recycled on up or cancel, so each gesture starts with
     * a fresh tracker.
     */
    private VelocityTracker velocityTracker;
    private boolean dragging;
    private float lastX;
    private float lastY;

    /**
     * Told when a touch starts here, so that it stops its other scrollers' flings.
     */
    private Flingable owner;

    /**
     * Solid colour behind the content, into which the fading edges fade.
     */
    private int gridBackground;

    public TwoDScrollView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // Subclasses draw under the content in onDraw.
        setWillNotDraw(false);
    }

    public void setGridBackground(int color) {
        gridBackground = color;
    }

    @Override
    public int getSolidColor() {
        return gridBackground;
    }

    public void setOwner(Flingable owner) {
        this.owner = owner;
    }

    /**
     * Stops a running fling and scrolls at once to (x, y), kept within the content.
     */
    public void scrollGridTo(int x, int y) {
        // Aborting first keeps computeScroll from pulling the view back onto the old fling path on
        // the next frame.
        scroller.abortAnimation();
        scrollTo(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: a 1000 px wide child in a 400 px view without padding gives a maximum of 600,
        // so scrollTo(700, 0) lands at 600 and scrollTo(-5, 0) at 0.
        super.scrollTo(clamp(x, getMaxScrollX()), clamp(y, getMaxScrollY()));
    }

    private static int clamp(int value, int max) {
        return value < 0 ? 0 : Math.min(value, max);
    }

    private int getMaxScrollX() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int getMaxScrollY() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    /**
     * The child takes the size it wants on both axes; this view takes what its parent allows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED lets the child take its full natural size instead of being squeezed to this
        // view's bounds.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childWidth = 0;
        int childHeight = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.measure(unspecified, unspecified);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(childWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(childHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return getChildCount() == 0 ? getWidth() : getChildAt(0).getRight();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return getChildCount() == 0 ? getHeight() : getChildAt(0).getBottom();
    }

    /**
     * Takes the gesture from the children once it moves past the touch slop, or at once when it
     * lands during a fling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // A touch that lands while a fling runs is taken at once, stopping the fling
                // instead of reaching a child.
                dragging = !scroller.isFinished();
                scroller.abortAnimation();
                if (owner != null) {
                    owner.flingViews();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                    // Resetting the last point here makes the first scroll step in onTouchEvent
                    // start from where the slop was passed, without a jump of the slop distance.
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // Finger delta is reversed: moving the finger left by 10 px gives dx = 10, raising
                // scrollX so the content follows the finger.
                int dx = (int) (lastX - ev.getX());
                int dy = (int) (lastY - ev.getY());
                // Needed when the gesture reaches this method without having been intercepted, for
                // example when no child took the down event.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    scrollBy(dx, dy);
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Units of 1000 give pixels per second, capped at the system maximum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityX) > minimumVelocity || Math.abs(velocityY) > minimumVelocity) {
                        // Velocities are negated for the same reason as dx, and the fling is
                        // bounded to the same range that scrollTo clamps to.
                        scroller.fling(getScrollX(), getScrollY(), -velocityX, -velocityY,
                                0, getMaxScrollX(), 0, getMaxScrollY());
                        postInvalidate();
                    }
                }
                // falls through: the gesture is over
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the fling runs; each frame moves to its position and
        // posts another redraw, which calls back here until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
