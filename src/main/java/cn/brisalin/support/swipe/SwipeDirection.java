/*
 * Used both to limit which pulls are reported and to name the pull being reported.
 */
package cn.brisalin.support.swipe;

/**
 * Which pulls a SwipeRefreshLayout reports: TOP is a pull down at the list's top, BOTTOM a pull up
 * at its end, BOTH either.
 */
public enum SwipeDirection {
    TOP, BOTTOM, BOTH
}
