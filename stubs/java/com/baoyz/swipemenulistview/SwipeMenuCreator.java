// Stand-in for the unavailable swipe-menu list library, written from the app's calls:
// SwipeMenuListView calls create for each row to fill that row's menu.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
