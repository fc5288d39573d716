/*
 * Receives the buttons of the supplier remarks dialog opened by SupplierListFragment. Cancel only
 * closes the dialog. Ensure closes it and sends the new remark text for that supplier, with the
 * user's id and token from the session, using a callback tied to the fragment.
 */
package cn.brisalin.order.home.fragments;

import cn.brisalin.order.home.remarks.RemarksCallback;
import cn.brisalin.orderhttplibrary.api.OrderHttpApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.UserDto;

class RemarkDialogListener implements RemarksCallback {

    final SupplierListFragment owner;

    final UserSession session;

    final UserDto supplier;

    RemarkDialogListener(SupplierListFragment fragment, UserSession session, UserDto supplier) {
        owner = fragment;
        this.session = session;
        this.supplier = supplier;
    }

    @Override
    public void onCancel() {
        // owner.dialog is the dialog that showEditDialog stored before attaching this listener.
        owner.dialog.cancel();
    }

    @Override
    public void onEnsure(String tempRemarks) {
        // The dialog closes before the request is sent, not after the reply arrives.
        owner.dialog.cancel();

        int uid = session.getUser().getId();
        String token = session.getUser().getToken();
        int sid = supplier.getId();
        OrderHttpApi api = RequestHelper.getClientApi();
        api.editSupplierRemarks(uid, token, sid, tempRemarks, new EditSupplierRemarksCallback(owner));

    }
}
