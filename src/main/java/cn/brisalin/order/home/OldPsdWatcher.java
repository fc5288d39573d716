/*
 * Whenever the watched field of ResetPSDActivity changes, asks the activity to refresh its ensure
 * button; it holds no state besides the activity.
 */
package cn.brisalin.order.home;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class OldPsdWatcher extends BaseTextWatcher {
    final ResetPSDActivity activity;

    OldPsdWatcher(ResetPSDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateEnsureButton();
    }
}
