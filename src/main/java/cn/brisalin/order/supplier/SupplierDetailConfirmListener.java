/*
 * Confirm button of the cart prompt dialog: it cancels cartDialog and then leaves the supplier
 * detail screen through its animated finish.
 */
package cn.brisalin.order.supplier;

import android.content.DialogInterface;

/**
 * 购物车提示dialog，确认按钮
 */
class SupplierDetailConfirmListener implements DialogInterface.OnClickListener {
  final SupplierDetailActivity activity;

  SupplierDetailConfirmListener(SupplierDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.cartDialog.cancel();
    activity.finishWithAnimation();
  }
}
