/*
 * Reacts to the cart item dialog. Confirm redraws the cart list and posts message 100001 to the
 * activity's handler; cancel does nothing.
 */
package cn.brisalin.order.supplier;

import cn.brisalin.order.supplier.dialog.DialogCallback;

/**
 * 购物车商品对话框回调
 */
class ShopCartCallback implements DialogCallback {
  final ShopCartActivity activity;

  ShopCartCallback(ShopCartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    activity.cartAdapter.notifyDataSetChanged();
    // 发送handler消息
    activity.handler.sendEmptyMessage(100001);
  }

  @Override
  public void onCancel() {
  }

}
