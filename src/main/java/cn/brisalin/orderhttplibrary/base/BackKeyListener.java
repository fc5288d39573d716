/*
 * Key listener for the account-error dialog that swallows the Back key, so the dialog can only be
 * closed through its button.
 */
package cn.brisalin.orderhttplibrary.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final HttpCallback httpCallback;

    BackKeyListener(HttpCallback httpCallback) {
        this.httpCallback = httpCallback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
