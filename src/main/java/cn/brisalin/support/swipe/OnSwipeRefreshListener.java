/*
 * A single callback that SwipeRefreshLayout calls from its touch handling, naming the pull it
 * detected.
 */
package cn.brisalin.support.swipe;

/**
 * Told of each pull SwipeRefreshLayout reports. circle is true when the pull-down spinner shows
 * (TOP) and false for a pull up (BOTTOM).
 */
public interface OnSwipeRefreshListener {
    void onRefresh(SwipeDirection direction, boolean circle);
}
