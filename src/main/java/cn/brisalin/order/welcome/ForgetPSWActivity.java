/*
 * Forgot-password screen where the user enters an account, requests a code, then enters the code
 * and a new password twice. Text watchers enable the get-code and submit buttons only while their
 * fields hold text. Tapping get-code sends the request and starts a 60-second CountdownTask that
 * relabels the button each second through the UI thread. Submitting sends the account and code to
 * validateCode. validateAndReset checks the password length and the match before sending the MD5
 * of the password, and the timer is cancelled in onDestroy.
 */
package cn.brisalin.order.welcome;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.orderhttplibrary.api.OrderHttpApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import java.util.Timer;

import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_forget_psd)
public class ForgetPSWActivity extends BaseActivity {
    private static final String TAG = ForgetPSWActivity.class.getSimpleName();

    /**
     * Package-visible because the countdown runnables relabel it and re-enable it.
     */
    @ViewInject(R.id.get_code)
    TextView getCodeButton;

    @ViewInject(R.id.compete)
    private Button competeButton;
    @ViewInject(R.id.email)
    private EditText emailInput;
    @ViewInject(R.id.code)
    private EditText codeInput;
    @ViewInject(R.id.pass_word)
    private EditText passwordInput;
    @ViewInject(R.id.pass_word_again)
    private EditText passwordAgainInput;
    /**
     * Ticks elapsed in the current countdown. CountdownTask writes it on the Timer thread, and the
     * UI-thread runnables read it.
     */
    int countdownSeconds;
    boolean codeSent = false;
    private final int countdownTotal = 60;
    /**
     * A new Timer is created for each countdown; this holds the latest one so onDestroy can cancel
     * it.
     */
    private Timer timer;

    /**
     * 更新提交按钮状态
     */
    final void updateCompeteButton() {
        // Enabled only when all four fields are non-empty. Nothing is trimmed here, so text made
        // only of spaces counts as filled.
        boolean enable = emailInput.getText().toString().length() > 0
                && codeInput.getText().toString().length() > 0
                && passwordInput.getText().toString().length() > 0
                && passwordAgainInput.getText().toString().length() > 0;
        competeButton.setEnabled(enable);
    }

    /**
     * 更新获取验证码按钮状态
     */
    final void updateGetCodeButton() {
        boolean enable = emailInput.getText().toString().length() > 0;
        getCodeButton.setEnabled(enable);
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Each call makes a fresh Timer and resets the count. The first tick runs immediately
        // (delay 0) and then every 1000 ms.
        timer = new Timer();
        countdownSeconds = 0;
        timer.schedule(new CountdownTask(this, timer), 0, 1000);
    }

    @Event(value = {R.id.back, R.id.get_code, R.id.compete})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.get_code:
                // The button is disabled before the request, so it cannot be tapped again until
                // CountdownFinishRunnable re-enables it about 60 seconds later.
                codeSent = true;
                getCodeButton.setEnabled(false);
                requestCode();
                startCountdown();
                break;
            case R.id.compete:
                submitReset();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requestCode() {
        // The trimmed account is sent, and ForgetPswToastCallback handles the response.
        String account = emailInput.getText().toString().trim();
        RequestHelper.getClientApi().getCode(account, new ForgetPswToastCallback(this));
    }

    /**
     * 校验验证码
     */
    private void submitReset() {
        // Only the account and code are sent in this step; the new passwords stay in their fields.
        String account = emailInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        RequestHelper.getClientApi().validateCode(account, code, new ForgetPswNavCallback(this));
    }

    /**
     * 校验密码并请求找回密码接口
     */
    final void validateAndReset() {
        String account = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // Length is measured after trimming, and both ends are allowed. Example: 5 or 17
        // characters show the length message, while 6 to 16 characters go on to the match check.
        if (password.length() < 6 | password.length() > 16) {
            ToastUtil.showText(this, "密码长度为6-16个字符");
        } else if (!passwordInput.getText().toString().trim().equals(
                passwordAgainInput.getText().toString().trim())) {
            ToastUtil.showText(this, "两次输入的密码不一致，请重新输入");
        } else {
            Log.d(TAG, "findPSW");
            // Only the MD5 of the trimmed password is sent. FindPswCallback toasts the result and
            // closes the screen on success.
            RequestHelper.getClientApi().forgetPassword(account, MD5.md5(password),
                    new FindPswCallback(this));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both buttons start disabled; the watchers added below enable them as the fields fill in.
        competeButton.setEnabled(false);
        getCodeButton.setEnabled(false);
        emailInput.addTextChangedListener(new ForgetEmailWatcher(this));
        codeInput.addTextChangedListener(new ForgetCodeWatcher(this));
        passwordInput.addTextChangedListener(new ForgetPasswordWatcher(this));
        passwordAgainInput.addTextChangedListener(new ForgetPasswordAgainWatcher(this));
    }

    @Override
    protected void onDestroy() {
        // The countdown ends with the screen
        if (timer != null) {
            // Cancelling stops further ticks that would otherwise post updates to a destroyed
            // activity.
            timer.cancel();
        }
        super.onDestroy();
    }

}
