package cn.brisalin.order.welcome;

import android.content.DialogInterface;

class WelcomeDialogClickListener implements DialogInterface.OnClickListener {
    final WelcomeActivity activity;

    WelcomeDialogClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.permissionDialog.cancel();
        activity.finishWithAnimation();
    }
}
