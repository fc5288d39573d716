/*
 * Wraps a ProgressDialog that is rebuilt on every show and released on every dismiss, with a
 * Handler bound to DismissHandler so a queued message 0 can close it.
 */
package cn.brisalin.orderhttplibrary.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import cn.brisalin.orderhttplibrary.R;

/**
 * 加载等待时候显示的dialog
 */
public class LoadingDialog {
    ProgressDialog dialog;
    long startTime;
    private Context context;
    private Handler handler = new Handler(new DismissHandler(this));

    public LoadingDialog(Context context) {
        this.context = context;
        startTime = System.currentTimeMillis();
    }

    private CharSequence getString(int resId) {
        return context.getText(resId);
    }

    //消除Dialog
    public void dismiss() {
        // Pending dismiss messages are dropped first, so a late one cannot close a dialog opened
        // afterwards.
        handler.removeMessages(0);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    //显示Dialog
    public void show(CharSequence message, DialogInterface.OnCancelListener listener) {
        // Closing first means each call starts from a fresh ProgressDialog, so a second show while
        // one is visible replaces it instead of stacking.
        dismiss();
        if (dialog == null) {
            dialog = new ProgressDialog(context);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (message == null)
            message = getString(R.string.loading);

        dialog.setMessage(message);
        if (listener != null) {
            dialog.setOnCancelListener(listener);
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }

        dialog.show();
        startTime = System.currentTimeMillis();
    }
}
