package cn.brisalin.order.welcome;

import android.text.Editable;
import android.text.TextWatcher;

class ForgetPasswordAgainWatcher implements TextWatcher {
    final ForgetPSWActivity activity;

    ForgetPasswordAgainWatcher(ForgetPSWActivity activity) {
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
        activity.updateCompeteButton();
    }
}
