/*
 * Handler callback that closes its LoadingDialog when a message with what equal to 0 arrives;
 * LoadingDialog.dismiss removes pending 0 messages before closing.
 */
package cn.brisalin.orderhttplibrary.base;

import android.os.Handler;
import android.os.Message;

class DismissHandler implements Handler.Callback {
    final LoadingDialog dialog;

    DismissHandler(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                dialog.dismiss();
                break;
            default:
                break;
        }
        return false;
    }

}
