/*
 * First registration step, where the user picks a name and types a password twice. Next is enabled
 * once the name is longer than 3 characters and both passwords are longer than 5. Tapping it asks
 * the server to validate the name, and RegisterSubmitCallback handles the answer. When a later
 * screen finishes with result code 1, this screen passes 1 on to its caller and closes.
 */
package cn.brisalin.order.welcome;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.orderhttplibrary.api.OrderHttpApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    static final String TAG = RegisterActivity.class.getSimpleName();
    @ViewInject(R.id.next)
    private Button nextButton;

    /**
     * Package-visible, unlike nextButton, so other classes in this package can read these fields.
     */
    @ViewInject(R.id.pass_word_again)
    EditText passwordAgainInput;
    @ViewInject(R.id.pass_word)
    EditText passwordInput;
    @ViewInject(R.id.name)
    EditText nameInput;

    /**
     * 更新下一步按钮
     */
    final void updateNextButton() {
        // The thresholds mean at least 4 name characters and 6 password characters, counted
        // untrimmed. Whether the two passwords match is not checked here.
        boolean enable = nameInput.getText().toString().length() > 3
                && passwordInput.getText().toString().length() > 5
                && passwordAgainInput.getText().toString().length() > 5;
        nextButton.setEnabled(enable);
    }

    /**
     * 校验用户名
     */
    private void checkUserName() {
        String name = nameInput.getText().toString().trim();
        // Only the trimmed name is sent; the passwords stay in their fields.
        RequestHelper.getClientApi().validateAccount(name, new RegisterSubmitCallback(this));
    }

    @Event(value = {R.id.back, R.id.next})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.next:
                checkUserName();
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        nextButton.setEnabled(false);
        nameInput.addTextChangedListener(new RegisterNameWatcher(this));
        passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
        passwordAgainInput.addTextChangedListener(new RegisterPasswordAgainWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            // Forwarding 1 lets LoginActivity finish as well, which closes the whole sign-up
            // chain.
            setResult(1);
            finish();
        }
    }

}
