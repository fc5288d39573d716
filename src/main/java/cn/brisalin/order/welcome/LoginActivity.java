/*
 * Login screen and entry point. An intent flag can first clear the stored user. If a session is
 * then logged in, the screen jumps to HomeActivity and finishes. Otherwise it prefills the last
 * account name from the default shared preferences and keeps login disabled until both fields hold
 * text. Login checks the password length, then sends the device id, the trimmed account and the
 * MD5 of the trimmed password; LoginResultCallback also receives the plain password. A result code
 * of 1 from registration finishes this screen as well.
 */
package cn.brisalin.order.welcome;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.order.image.DeviceUtils;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.api.OrderHttpApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    static final String TAG = LoginActivity.class.getSimpleName();
    @ViewInject(R.id.regist)
    private TextView registLink;
    @ViewInject(R.id.login)
    private Button loginButton;
    @ViewInject(R.id.email)
    private EditText emailInput;
    @ViewInject(R.id.pass_word)
    private EditText passwordInput;
    @ViewInject(R.id.touch_outside)
    private View touchOutsideView;

    /**
     * 是否是合法的密码
     */
    private boolean isPasswordValid(String password) {
        // Both ends are allowed, so lengths 6 to 16 pass. This check sees the raw text with
        // spaces, while login() trims the text before hashing it.
        return password.length() >= 6 && password.length() <= 16;
    }

    /**
     * 验证是否是非法
     */
    private void validateIllegalUser() {
        // Defaults to false when the extra is absent, so a normal launch keeps the stored user.
        boolean isIleagelUser = getIntent().getBooleanExtra("cn.brisalin.order.EXRTA_ILEAGEL_USER_ID", false);
        Log.d(TAG, "非法测试  validateIsIleagelUser" + isIleagelUser);
        if (isIleagelUser) {
            // Runs before the isLoggedIn check in initViews, so that check sees the session after
            // clearing.
            UserSession.getInstance(this).clearUser();
        }
    }

    private void bindTextWatchers() {
        emailInput.addTextChangedListener(new LoginEmailWatcher(this));
        passwordInput.addTextChangedListener(new LoginPasswordWatcher(this));
    }

    @Event(value = {R.id.touch_outside, R.id.login, R.id.forget, R.id.regist})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.touch_outside:
                // Moving focus to the background view and hiding the keyboard lets a tap outside
                // the fields dismiss input.
                touchOutsideView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.login:
                // Only the length is checked here; the disabled button already prevents an empty
                // field.
                if (!isPasswordValid(passwordInput.getText().toString())) {
                    ToastUtil.showText(this, "密码长度为6-16个字符");
                } else {
                    login();
                }
                break;
            case R.id.forget:
                startActivity(new Intent(this, ForgetPSWActivity.class));
                break;
            // Registration is started for a result so that a finished sign-up, reported as result
            // code 1, closes this screen too (see onActivityResult).
            case R.id.regist:
                //注册用户
                startActivityForResult(new Intent(this, RegisterActivity.class), 0);
                break;
        }
    }

    final void updateLoginButton() {
        // The variable is true when either field is empty, hence the negation below: login is
        // enabled only when both fields have text.
        boolean enable = emailInput.getText().toString().isEmpty()
                || passwordInput.getText().toString().isEmpty();
        loginButton.setEnabled(!enable);
    }

    private void login() {
        String deviceId = DeviceUtils.getDeviceId(this);
        String account = emailInput.getText().toString().trim();
        String psd = passwordInput.getText().toString().trim();
        // The server gets only the hash, while the callback also receives the plain trimmed
        // password.
        RequestHelper.getClientApi().login(deviceId, account, MD5.md5(psd), new LoginResultCallback(this, psd));
    }

    @Override
    protected void initViews() {
        super.initViews();
        validateIllegalUser();
        // A logged-in session skips the form entirely, and finish() takes the login screen off the
        // back stack.
        if (UserSession.getInstance(this).isLoggedIn()) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Prefills the account saved under this key, or an empty string if none is saved.
            emailInput.setText(PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("cn.brisalin.order.EXTRA_LOGIN_USER_NAME_ID", ""));
            loginButton.setEnabled(false);
            SpannableStringBuilder style = new SpannableStringBuilder(
                    registLink.getText().toString());
            // Colors the characters at index 5 and 6 of the register link text, since the end
            // index 7 is exclusive. This depends on the length and layout of that resource text.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            registLink.setText(style);
            // Watchers are attached after the prefill, so the login button stays disabled until
            // the user edits a field.
            bindTextWatchers();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterActivity reports 1 when a later sign-up screen has finished. The request code is
        // not checked.
        if (resultCode == 1) {
            finish();
        }
    }

}
