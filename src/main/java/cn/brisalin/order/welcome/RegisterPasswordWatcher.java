/*
 * Notifies RegisterActivity through updateNextButton after each password edit; the name and
 * repeated-password watchers make the same call.
 */
package cn.brisalin.order.welcome;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class RegisterPasswordWatcher extends BaseTextWatcher {
    final RegisterActivity activity;

    RegisterPasswordWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateNextButton();
    }
}
