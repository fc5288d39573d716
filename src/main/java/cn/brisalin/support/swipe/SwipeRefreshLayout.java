/*
 * Extends the support library's pull-down layout with pull-up reporting. dispatchTouchEvent sees
 * every touch before the list and calls the listener itself. canChildScrollUp gates the base
 * class's own pull-down by direction, and onViewAdded supplies the list that the pull-up check
 * needs. Without a listener, nothing is reported.
 */
package cn.brisalin.support.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The support library's pull-down layout, which also reports a pull up while its list (the child
 * given to it) is at its end. setDirection limits which pulls are reported; BOTH by default.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    private SwipeDirection direction = SwipeDirection.BOTH;
    private OnSwipeRefreshListener listener;
    /**
     * The distance in pixels a finger must move before a drag counts; it comes from
     * ViewConfiguration, so it scales with screen density.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Cleared on each ACTION_DOWN; it keeps a long drag from reporting BOTTOM again on every later
     * move.
     */
    private boolean pulledUp;
    /**
     * Null until a second child is added, and while it is null no pull up is reported.
     */
    private View list;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * The first child is the base class's spinner, added in its constructor and later brought to
     * front, so the list is kept here.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (getChildCount() > 1) {
            list = child;
        }
    }

    /**
     * The pull down reaches the base class only while TOP is reported.
     */
    @Override
    public boolean canChildScrollUp() {
        return direction == SwipeDirection.BOTTOM || super.canChildScrollUp();
    }

    /**
     * Watches every gesture, since the list consumes the moves: one upward drag past the touch
     * slop, more up than sideways, with the list at its end, reports BOTTOM once. A release that
     * starts the base class's spinner reports TOP (at once, not after the spinner's animation).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            pulledUp = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulledUp
                && direction != SwipeDirection.TOP && !isRefreshing() && list != null) {
            // Positive when the finger has moved up: put down at y=500 and now at y=440 gives
            // dy=60, which counts if it beats the slop and the sideways move.
            float dy = downY - ev.getY();
            if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && !list.canScrollVertically(1)) {
                pulledUp = true;
                if (listener != null) {
                    listener.onRefresh(SwipeDirection.BOTTOM, false);
                }
            }
        }
        // Read before the base class sees the event, so the check after it can tell whether this
        // very ACTION_UP started the spinner.
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !wasRefreshing && isRefreshing() && listener != null) {
            listener.onRefresh(SwipeDirection.TOP, true);
        }
        return handled;
    }
}
