// Stand-in for the unavailable swipe-menu list library, written from the app's calls:
// a ListView whose rows open a menu on a left swipe. A tap on a menu item reports
// onMenuItemClick(position, menu, index) and closes the menu unless the listener returns true;
// opening and closing report onMenuOpen/onMenuClose(position). A touch elsewhere closes an open menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
    SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnMenuStateChangeListener menuStateChangeListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean swiping;
    private SwipeMenuLayout touchRow;
    private SwipeMenuLayout openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        // rows already built get their menus
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        menuStateChangeListener = listener;
    }

    void onMenuItemTap(SwipeMenuLayout row, int index) {
        if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(row.position, row.menu, index)) {
            closeMenu(row);
        }
    }

    private void openMenu(SwipeMenuLayout row) {
        // Jumps straight to the open offset, where the library animates opening and closing with a
        // scroller, so here the result of a swipe shows at once.
        row.scrollTo(row.menuWidth(), 0);
        if (openRow != row) {
            openRow = row;
            if (menuStateChangeListener != null) {
                menuStateChangeListener.onMenuOpen(row.position);
            }
        }
    }

    void closeMenu(SwipeMenuLayout row) {
        row.scrollTo(0, 0);
        if (openRow == row) {
            openRow = null;
            if (menuStateChangeListener != null) {
                menuStateChangeListener.onMenuClose(row.position);
            }
        }
    }

    /**
     * A drag more sideways than vertical on a row with a menu is taken from the list (which gets a
     * cancel) and scrolls that row; on release the menu opens if more than half shown.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                if (openRow != null && (openRow != touchRow || downX < openRow.getRight() - openRow.getScrollX())) {
                    closeMenu(openRow);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiping && touchRow != null && touchRow.menuWidth() > 0 && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    startScroll = touchRow.getScrollX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touchRow.scrollTo(Math.max(0, Math.min(touchRow.menuWidth(), startScroll - (int) dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Only the distance decides here, while the library also opens on a fast fling
                    // shorter than half the strip.
                    if (touchRow.getScrollX() > touchRow.menuWidth() / 2) {
                        openMenu(touchRow);
                    } else {
                        closeMenu(touchRow);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }
}
