// Stand-in for the unavailable swipe-menu list library, written from the app's calls:
// the items of one row's menu, in the order added (that order is the index reported on a tap).
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
