/*
 * Negative-button handler of the confirm dialog. It cancels the activity's dialog field, which
 * showConfirmDialog assigns before showing it.
 */
package cn.brisalin.order.receiveorder;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final ReceiveOrderDetailActivity activity;

    DialogCancelListener(ReceiveOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.dialog.cancel();
    }

}
