/*
 * Positive-button handler for the supplier delete confirmation. On a click it reads the logged-in
 * user's id and token from the session and sends a delete request for the chosen supplier, with a
 * callback bound to the owning fragment. It then closes the dialog.
 */
package cn.brisalin.order.home.fragments;

import android.content.DialogInterface;

import cn.brisalin.orderhttplibrary.api.OrderHttpApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.UserDto;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final SupplierListFragment owner;

    final UserSession session;

    final UserDto supplier;

    DeleteConfirmListener(SupplierListFragment fragment, UserSession session, UserDto supplier) {
        owner = fragment;
        this.session = session;
        this.supplier = supplier;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The user is read here without a login check. This relies on showDeleteDialog having
        // confirmed the login before it built this listener.
        int id = session.getUser().getId();
        String token = session.getUser().getToken();
        int sid = supplier.getId();
        OrderHttpApi api = RequestHelper.getClientApi();
        api.deleteSupplier(id, token, sid, new ModifyRemarksCallback(owner));
        // The dialog is cancelled as soon as the request is sent, so it closes without waiting for
        // the server's reply.
        dialog.cancel();
    }
}
