/*
 * Each edit of the watched field makes ResetPSDActivity refresh its ensure button; the watcher
 * keeps nothing but the activity reference.
 */
package cn.brisalin.order.home;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class PasswordWatcher extends BaseTextWatcher {
    final ResetPSDActivity activity;

    PasswordWatcher(ResetPSDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateEnsureButton();
    }
}
