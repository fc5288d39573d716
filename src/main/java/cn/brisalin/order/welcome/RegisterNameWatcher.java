/*
 * Calls RegisterActivity.updateNextButton after each edit of the name text, without reading the
 * new text passed as s.
 */
package cn.brisalin.order.welcome;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class RegisterNameWatcher extends BaseTextWatcher {
    final RegisterActivity activity;

    RegisterNameWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateNextButton();
    }
}
