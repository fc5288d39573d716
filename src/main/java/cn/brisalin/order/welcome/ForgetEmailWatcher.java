/*
 * Reacts to each edit of its field in ForgetPSWActivity. It refreshes the get code button only
 * until a code is sent, and it always refreshes the complete button afterwards.
 */
package cn.brisalin.order.welcome;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class ForgetEmailWatcher extends BaseTextWatcher {
    final ForgetPSWActivity activity;

    ForgetEmailWatcher(ForgetPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Once a code has been sent, the countdown owns the get code button.
        if (!activity.codeSent) {
            activity.updateGetCodeButton();
        }
        activity.updateCompeteButton();
    }
}
