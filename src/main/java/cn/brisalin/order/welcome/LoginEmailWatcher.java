/*
 * After every edit of the watched field, asks LoginActivity to update its login button; the
 * watcher keeps no other state.
 */
package cn.brisalin.order.welcome;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class LoginEmailWatcher extends BaseTextWatcher {
    final LoginActivity activity;

    LoginEmailWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateLoginButton();
    }
}
