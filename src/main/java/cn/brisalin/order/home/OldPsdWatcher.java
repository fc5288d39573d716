package cn.brisalin.order.home;

import android.text.Editable;
import android.text.TextWatcher;

class OldPsdWatcher implements TextWatcher {
    final ResetPSDActivity activity;

    OldPsdWatcher(ResetPSDActivity activity) {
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
        activity.updateEnsureButton();
    }
}
