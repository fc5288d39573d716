/*
 * After every edit of the watched field, has ResetPSDActivity refresh its ensure button; the only
 * state it keeps is the activity.
 */
package cn.brisalin.order.home;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class PasswordAgainWatcher extends BaseTextWatcher {
    final ResetPSDActivity activity;

    PasswordAgainWatcher(ResetPSDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateEnsureButton();
    }
}
