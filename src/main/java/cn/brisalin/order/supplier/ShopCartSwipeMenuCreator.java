/*
 * Builds the two swipe buttons shown on each cart row, both 200 wide with size-20 white titles:
 * modify on blue and delete on dark red. They are added modify first, so menu index 0 is modify
 * and index 1 is delete.
 */
package cn.brisalin.order.supplier;

import cn.brisalin.order.R;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

/**
 * 购物车列表，侧滑菜单样式
 */
class ShopCartSwipeMenuCreator implements SwipeMenuCreator {
  final ShopCartActivity activity;

  ShopCartSwipeMenuCreator(ShopCartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void create(SwipeMenu menu) {

    // 删除按钮
    SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
    deleteItem.setBackground(R.color.red_dark);
    deleteItem.setWidth(200);
    deleteItem.setTitle("删除");
    deleteItem.setTitleSize(20);
    deleteItem.setTitleColor(activity.getResources().getColor(R.color.white_text));

    // 修改按钮
    SwipeMenuItem modifyItem = new SwipeMenuItem(activity);
    modifyItem.setBackground(R.color.blue);
    modifyItem.setWidth(200);
    modifyItem.setTitle("修改");
    modifyItem.setTitleSize(20);
    modifyItem.setTitleColor(activity.getResources().getColor(R.color.white_text));
    // add to menu：0 修改，1 删除
    menu.addMenuItem(modifyItem);
    // ShopCartSwipeListener depends on this add order, so swapping these two calls would swap what
    // its indexes 0 and 1 do.
    menu.addMenuItem(deleteItem);
  }
}
