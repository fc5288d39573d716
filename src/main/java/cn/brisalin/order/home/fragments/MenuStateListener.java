/*
 * Turns off swiping of the activity's sliding menu while a supplier row's swipe menu is open, and
 * turns it back on when that menu closes. This keeps the two horizontal gestures from competing.
 */
package cn.brisalin.order.home.fragments;

import android.util.Log;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class MenuStateListener implements SwipeMenuListView.OnMenuStateChangeListener {

    final SupplierListFragment owner;

    public MenuStateListener(SupplierListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onMenuOpen(int position) {
        Log.d(SupplierListFragment.TAG, "onMenuOpen: ");
        // slidingMenu is assigned in SupplierListFragment.onViewReady, which must have run before
        // any row menu opens.
        owner.slidingMenu.setSwipe(false);
    }

    @Override
    public void onMenuClose(int position) {
        Log.d(SupplierListFragment.TAG, "onMenuClose: ");
        owner.slidingMenu.setSwipe(true);
    }
}
