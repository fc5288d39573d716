/*
 * Each change to the watched field makes LoginActivity update its login button; only the activity
 * reference is held here.
 */
package cn.brisalin.order.welcome;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class LoginPasswordWatcher extends BaseTextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateLoginButton();
    }
}
