package cn.brisalin.order.welcome;

import android.text.Editable;
import android.text.TextWatcher;

class ForgetEmailWatcher implements TextWatcher {
    final ForgetPSWActivity activity;

    ForgetEmailWatcher(ForgetPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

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
