/*
 * Close button of the cart prompt dialog: it cancels cartDialog and, unlike the confirm handler,
 * keeps the supplier detail screen open.
 */
package cn.brisalin.order.supplier;

import android.content.DialogInterface;

/**
 * 购物车提示dialog，关闭按钮
 */
class SupplierDetailDismissListener implements DialogInterface.OnClickListener {
  final SupplierDetailActivity activity;

  SupplierDetailDismissListener(SupplierDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.cartDialog.cancel();
  }
}
