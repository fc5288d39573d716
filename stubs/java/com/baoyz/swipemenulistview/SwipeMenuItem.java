// Stand-in for the unavailable swipe-menu list library, written from the app's calls:
// one menu item's look: background colour resource, width in px, title, title size (sp) and colour.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;

public class SwipeMenuItem {
    int background;
    int width;
    String title;
    int titleSize = 14;
    int titleColor = Color.WHITE;

    /**
     * The context is unused here, because the row resolves the colour resource later, unlike the
     * library's item.
     */
    public SwipeMenuItem(Context context) {
    }

    public void setBackground(int colorRes) {
        background = colorRes;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
