/*
 * After every edit of the watched field, asks ModefyActivity to update its submit button; the
 * watcher holds nothing but the activity.
 */
package cn.brisalin.order.welcome;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class ModifyCompanyAddressWatcher extends BaseTextWatcher {
    final ModefyActivity activity;

    ModifyCompanyAddressWatcher(ModefyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitButton();
    }
}
