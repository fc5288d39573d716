/*
 * Dispatches taps on a cart row's swipe menu. Index 0 opens the edit dialog for that cart item.
 * Index 1 removes the item from the shared cart, redraws the list, posts message 100001 and marks
 * the activity's data as changed.
 */
package cn.brisalin.order.supplier;

import cn.brisalin.order.core.OrderApp;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * 购物车划开菜单项监听
 */
class ShopCartSwipeListener implements SwipeMenuListView.OnMenuItemClickListener {
  final ShopCartActivity activity;

  ShopCartSwipeListener(ShopCartActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
    // These indexes match the order in ShopCartSwipeMenuCreator, which adds the modify button
    // first and the delete button second.
    switch (index) {
      case 0: // 修改
        activity.showItemDialog(OrderApp.cartGoods.get(position));
        break;
      case 1: // 删除
        OrderApp.cartGoods.remove(OrderApp.cartGoods.get(position));
        activity.cartAdapter.notifyDataSetChanged();
        activity.handler.sendEmptyMessage(100001);
        activity.dataChanged = true;
        break;
    }
    return false;
  }
}
