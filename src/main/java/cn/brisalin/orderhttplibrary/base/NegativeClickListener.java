/*
 * Click handler for the account-error dialog's button: it finishes every activity tracked by
 * ActivityStack and then cancels the dialog.
 */
package cn.brisalin.orderhttplibrary.base;

import android.content.DialogInterface;
import android.util.Log;

import cn.brisalin.orderhttplibrary.util.ActivityStack;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final HttpCallback httpCallback;

    NegativeClickListener(HttpCallback httpCallback) {
        this.httpCallback = httpCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d(HttpCallback.TAG, "非法测试  setNegativeButton");
        ActivityStack.finishAll();
        dialog.cancel();
    }
}
