package cn.brisalin.order.home.fragments;

import cn.brisalin.order.R;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

/**
 * Builds every row's swipe menu. The order items are added defines the index MenuItemClickListener
 * switches on.
 */
class SupplierMenuCreator implements SwipeMenuCreator {

    final SupplierListFragment owner;

    public SupplierMenuCreator(SupplierListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {

        // create "delete" item 
        SwipeMenuItem deleteItem = new SwipeMenuItem(owner.getActivity());
        // set item background 
        deleteItem.setBackground(R.color.red_dark);
        // set item width 
        deleteItem.setWidth(200);
        // set item title 
        deleteItem.setTitle("删除");
        // set item title fontsize 
        deleteItem.setTitleSize(20);
        // set item title font color 
        deleteItem.setTitleColor(owner.getResources().getColor(R.color.white_text));

        // create "remark" item
        SwipeMenuItem remarkItem = new SwipeMenuItem(owner.getActivity());
        remarkItem.setBackground(R.color.blue);
        remarkItem.setWidth(200);
        remarkItem.setTitle("备注");
        remarkItem.setTitleSize(20);
        remarkItem.setTitleColor(owner.getResources().getColor(R.color.white_text));

        // add to menu
        menu.addMenuItem(remarkItem);
        menu.addMenuItem(deleteItem);

    }
}
