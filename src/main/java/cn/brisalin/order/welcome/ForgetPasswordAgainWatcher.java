/*
 * Each edit of the watched field makes ForgetPSWActivity update its complete button; the watcher
 * holds only the activity reference.
 */
package cn.brisalin.order.welcome;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class ForgetPasswordAgainWatcher extends BaseTextWatcher {
    final ForgetPSWActivity activity;

    ForgetPasswordAgainWatcher(ForgetPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateCompeteButton();
    }
}
