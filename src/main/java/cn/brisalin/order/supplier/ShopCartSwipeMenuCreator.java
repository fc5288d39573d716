package cn.brisalin.order.supplier;

import cn.brisalin.order.R;

import com.baoyz.swipemenulistview.a;
import com.baoyz.swipemenulistview.c;
import com.baoyz.swipemenulistview.d;

/**
 * 购物车列表，侧滑菜单样式
 */
class ShopCartSwipeMenuCreator implements c {
  final ShopCartActivity activity;

  ShopCartSwipeMenuCreator(ShopCartActivity activity) {
    this.activity = activity;
  }

  /**
   * Modify is added before delete, so this order must stay in step with the index cases in
   * ShopCartSwipeListener's switch.
   */
  @Override
  public void a(a menu) {

    // 删除按钮
    d deleteItem = new d(activity);
    deleteItem.c(R.color.red_dark);
    deleteItem.d(200);
    deleteItem.a("删除");
    deleteItem.a(20);
    deleteItem.b(activity.getResources().getColor(R.color.white_text));

    // 修改按钮
    d modifyItem = new d(activity);
    modifyItem.c(R.color.blue);
    modifyItem.d(200);
    modifyItem.a("修改");
    modifyItem.a(20);
    modifyItem.b(activity.getResources().getColor(R.color.white_text));
    // add to menu：0 修改，1 删除
    menu.a(modifyItem);
    menu.a(deleteItem);
  }
}
