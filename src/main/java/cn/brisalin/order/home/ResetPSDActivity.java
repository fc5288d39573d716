/*
 * Lets a logged-in user change the password. The ensure button stays disabled until all three
 * fields hold text; pressing it checks lengths and confirmation, hashes the old and new passwords
 * with MD5 and sends them with the user id and token, leaving the session update and closing of
 * the screen to ResetPsdCallback.
 */
package cn.brisalin.order.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_reset_psd)
public class ResetPSDActivity extends BaseActivity {
    @ViewInject(R.id.old_psd)
    EditText oldPsdEdit;

    @ViewInject(R.id.pass_word)
    EditText passwordEdit;

    @ViewInject(R.id.pass_word_again)
    EditText passwordAgainEdit;

    @ViewInject(R.id.ensure)
    Button ensureButton;

    @Override
    protected void initViews() {
        super.initViews();
        // Disabled at start because every field is empty; updateEnsureButton turns it on once all
        // three have text.
        ensureButton.setEnabled(false);
        addTextWatchers();
    }

    @Event({R.id.back, R.id.ensure})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.ensure:
                submitPasswordChange();
                break;
            default:
                break;
        }
    }

    private void addTextWatchers() {
        oldPsdEdit.addTextChangedListener(new OldPsdWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordWatcher(this));
        passwordAgainEdit.addTextChangedListener(new PasswordAgainWatcher(this));
    }

    /**
     * Enabled only when each field, after trimming spaces, is non-empty; length and match checks
     * wait for submitPasswordChange.
     */
    final void updateEnsureButton() {
        String oldPsd = oldPsdEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String passwordAgain = passwordAgainEdit.getText().toString().trim();

        if (!oldPsd.isEmpty() && !password.isEmpty() && !passwordAgain.isEmpty()) {
            ensureButton.setEnabled(true);
        } else {
            ensureButton.setEnabled(false);
        }
    }

    private void submitPasswordChange() {
        String oldPsd = oldPsdEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String passwordAgain = passwordAgainEdit.getText().toString().trim();

        // Checks run in order and stop at the first failure; lengths count trimmed characters and
        // must be 6 to 16, so "abc" (3 characters) or a 17-character entry is rejected before
        // anything is sent.
        if (oldPsd.length() < 6 || oldPsd.length() > 16) {
            ToastUtil.showText(this, "请输入正确的旧密码");
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showText(this, "请输入正确的旧密码");
        } else if (!password.equals(passwordAgain)) {
            ToastUtil.showText(this, "请确认新密码是否一致");
        } else {
            UserSession userSession = UserSession.getInstance(this);
            if (!userSession.isLoggedIn()) {
                ToastUtil.showText(this, "未找到登录的用户");
            } else {
                int id = userSession.getUser().getId();
                String token = userSession.getUser().getToken();
                // Only the hashes are sent; the hashed confirmation stands for the new password,
                // which it equals at this point, and is also handed to the callback to be stored
                // as the user's saved password.
                oldPsd = MD5.md5(oldPsd);
                passwordAgain = MD5.md5(passwordAgain);

                RequestHelper.getClientApi().resetPassword(id, token, oldPsd, passwordAgain,
                        new ResetPsdCallback(this, passwordAgain));
            }
        }
    }
}
