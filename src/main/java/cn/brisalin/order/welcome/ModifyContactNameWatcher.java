/*
 * Keeps ModefyActivity's submit button current: each finished edit of the contact-name text
 * triggers updateSubmitButton, ignoring the Editable passed in.
 */
package cn.brisalin.order.welcome;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class ModifyContactNameWatcher extends BaseTextWatcher {
    final ModefyActivity activity;

    ModifyContactNameWatcher(ModefyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitButton();
    }
}
