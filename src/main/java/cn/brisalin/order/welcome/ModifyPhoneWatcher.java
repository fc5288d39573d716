/*
 * Triggers ModefyActivity.updateSubmitButton once per phone-text change; only afterTextChanged is
 * overridden, and the rest stays with BaseTextWatcher.
 */
package cn.brisalin.order.welcome;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class ModifyPhoneWatcher extends BaseTextWatcher {
    final ModefyActivity activity;

    ModifyPhoneWatcher(ModefyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitButton();
    }
}
