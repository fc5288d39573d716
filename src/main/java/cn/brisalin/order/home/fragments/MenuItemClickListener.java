/*
 * Maps a tap on a supplier row's swipe-menu button to the edit or delete dialog of
 * SupplierListFragment, passing the supplier at that row.
 */
package cn.brisalin.order.home.fragments;

import android.util.Log;

import cn.brisalin.orderhttplibrary.dto.UserDto;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final SupplierListFragment owner;

    public MenuItemClickListener(SupplierListFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // index is the button's place in the menu. SupplierMenuCreator adds the remark button
        // first and the delete button second, so 0 opens the remarks editor and 1 opens the delete
        // confirmation. Any other index does nothing.
        switch (index) {
            case 0:
                // edit
                owner.showEditDialog((UserDto) owner.adapter.getItem(position));
                Log.d(SupplierListFragment.TAG, "onMenuItemClick: edit");
                break;
            case 1:
                // delete
                owner.showDeleteDialog((UserDto) owner.adapter.getItem(position));
                Log.d(SupplierListFragment.TAG, "onMenuItemClick: delete");
                break;
        }
        // Returning false lets the swipe list close the row menu after the click.
        return false;
    }
}
