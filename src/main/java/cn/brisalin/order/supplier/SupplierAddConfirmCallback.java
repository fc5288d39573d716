/*
 * Handles the verification-code dialog for adding a supplier, and either choice closes the dialog.
 * Submit sends an add request built from the logged-in user's token and id, the id of the supplier
 * at the stored list position, and the entered code. The reply goes to SupplierAddSaveCallback
 * with the same position.
 */
package cn.brisalin.order.supplier;

import cn.brisalin.order.supplier.dialog.YzmCallback;
import cn.brisalin.orderhttplibrary.api.OrderHttpApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.UserDto;

class SupplierAddConfirmCallback implements YzmCallback {
  final SupplierAddActivity activity;
  final UserSession session;
  final int position;

  SupplierAddConfirmCallback(SupplierAddActivity activity, UserSession session, int position) {
    this.activity = activity;
    this.session = session;
    this.position = position;
  }

  @Override
  public void onCancel() {
    // The code dialog is cancelled on both cancel and submit.
    activity.yzmDialog.cancel();
  }

  @Override
  public void onSubmit(String yzm) {
    activity.yzmDialog.cancel();
    String token = session.getUser().getToken();
    int merchantId = session.getUser().getId();
    // The position is captured when the dialog is created, so it must still index the same row of
    // supplierAdapter at submit time, or a different supplier's id is sent.
    int memberId = ((UserDto) activity.supplierAdapter.getItem(position)).getId();
    RequestHelper.getClientApi().addMerchant(token, merchantId, memberId, yzm, new SupplierAddSaveCallback(activity, position));
  }
}
