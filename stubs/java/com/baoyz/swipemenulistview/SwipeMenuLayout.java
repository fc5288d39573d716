// Stand-in for the unavailable swipe-menu list library, written from the app's calls:
// one list row: the adapter's row view at full width with the menu strip laid out to its right.
// SwipeMenuListView scrolls the row left (scrollTo) to reveal the strip.
package com.baoyz.swipemenulistview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

class SwipeMenuLayout extends ViewGroup implements View.OnClickListener {
    final SwipeMenuListView listView;
    final LinearLayout menuView;
    View content;
    SwipeMenu menu;
    int position;

    SwipeMenuLayout(SwipeMenuListView listView) {
        super(listView.getContext());
        this.listView = listView;
        menuView = new LinearLayout(getContext());
        addView(menuView);
    }

    /** Puts the row view in and builds the menu anew from the creator. */
    void bind(View content, int position, SwipeMenuCreator creator) {
        if (this.content != content) {
            if (this.content != null) {
                removeView(this.content);
            }
            this.content = content;
            addView(content, 0);
        }
        this.position = position;
        menu = new SwipeMenu();
        if (creator != null) {
            creator.create(menu);
        }
        menuView.removeAllViews();
        for (SwipeMenuItem item : menu.items) {
            TextView view = new TextView(getContext());
            view.setBackgroundResource(item.background);
            view.setGravity(Gravity.CENTER);
            view.setText(item.title);
            view.setTextSize(item.titleSize);
            view.setTextColor(item.titleColor);
            view.setOnClickListener(this);
            menuView.addView(view, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
    }

    int menuWidth() {
        return menuView.getWidth();
    }

    @Override
    public void onClick(View v) {
        listView.onMenuItemTap(this, menuView.indexOfChild(v));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        content.layout(0, 0, width, content.getMeasuredHeight());
        // The strip always lies just past the right edge, and this whole layout is scrolled with
        // scrollTo to show it; the library moves the content and menu views by laying them out
        // again instead.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), content.getMeasuredHeight());
    }
}
