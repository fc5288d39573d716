/*
 * Dialog button handler that cancels the supplier detail screen's alertDialog, whichever button or
 * dialog delivered the click.
 */
package cn.brisalin.order.supplier;

import android.content.DialogInterface;

/**
 * 取消提示dialog
 */
class SupplierDetailCancelDialogListener implements DialogInterface.OnClickListener {
  final SupplierDetailActivity activity;

  SupplierDetailCancelDialogListener(SupplierDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.alertDialog.cancel();
  }
}
