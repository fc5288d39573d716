/*
 * On every broadcast it receives, sets the supplier detail screen's cart badge from the shared
 * cart size. With 3 items it shows "3"; with none it hides the view entirely.
 */
package cn.brisalin.order.supplier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.brisalin.order.core.OrderApp;

/**
 * 更新右上角提示数量标签
 */
class SupplierDetailBadgeReceiver extends BroadcastReceiver {
  final SupplierDetailActivity activity;

  SupplierDetailBadgeReceiver(SupplierDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (OrderApp.cartGoods.size() > 0) {
      activity.cartSizeView.setText(String.valueOf(OrderApp.cartGoods.size()));
      activity.cartSizeView.setVisibility(View.VISIBLE);
    } else {
      activity.cartSizeView.setVisibility(View.GONE);
    }
  }
}
