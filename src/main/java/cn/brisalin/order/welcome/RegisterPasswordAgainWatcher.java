/*
 * Re-runs RegisterActivity.updateNextButton whenever the repeated-password text changes, so the
 * button follows both password fields as either is edited.
 */
package cn.brisalin.order.welcome;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class RegisterPasswordAgainWatcher extends BaseTextWatcher {
    final RegisterActivity activity;

    RegisterPasswordAgainWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateNextButton();
    }
}
