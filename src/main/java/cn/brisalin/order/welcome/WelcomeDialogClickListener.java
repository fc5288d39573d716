/*
 * Any button on WelcomeActivity's permission dialog cancels that dialog and then closes the
 * welcome screen with its exit animation; which button was pressed is ignored.
 */
package cn.brisalin.order.welcome;

import android.content.DialogInterface;

class WelcomeDialogClickListener implements DialogInterface.OnClickListener {
    final WelcomeActivity activity;

    WelcomeDialogClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionDialog.cancel();
        activity.finishWithAnimation();
    }
}
