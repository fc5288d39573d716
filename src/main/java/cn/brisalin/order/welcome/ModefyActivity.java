/*
 * Second registration step, which collects company name, address, contact name, phone and a WeChat
 * field, plus the account and password passed in as intent extras. Watchers enable submit once the
 * four required fields are non-empty. On submit the fields are trimmed and checked in order, and
 * the first failure is toasted. verifyType decides whether the WeChat field is required. Passing
 * every check sends a register call with the MD5 of the password, and ModifyRegisterCallback also
 * gets the plain password.
 */
package cn.brisalin.order.welcome;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.order.image.DeviceUtils;
import cn.brisalin.orderhttplibrary.api.OrderHttpApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_modefy)
public class ModefyActivity extends BaseActivity {

    @ViewInject(R.id.company_name)
    private EditText companyNameInput;
    @ViewInject(R.id.company_address)
    private EditText companyAddressInput;
    @ViewInject(R.id.name)
    private EditText contactNameInput;
    @ViewInject(R.id.tel)
    private EditText phoneInput;
    @ViewInject(R.id.wechat)
    private EditText wechatInput;
    @ViewInject(R.id.compete)
    private Button submitButton;
    @ViewInject(R.id.become_merchant)
    private CheckBox merchantCheckBox;

    /**
     * "0" makes the WeChat field mandatory in submit(); the default "1" does not. The field is
     * package-visible, so other classes in this package can set it.
     */
    String verifyType = "1";
    /**
     * Together with account, this is read from the intent extras in initViews and used only when
     * submit runs.
     */
    private String password;
    private String account;

    /**
     * 绑定文本变化监听
     */
    private void bindTextWatchers() {
        companyNameInput.addTextChangedListener(new ModifyCompanyNameWatcher(this));
        companyAddressInput.addTextChangedListener(new ModifyCompanyAddressWatcher(this));
        contactNameInput.addTextChangedListener(new ModifyContactNameWatcher(this));
        phoneInput.addTextChangedListener(new ModifyPhoneWatcher(this));
        wechatInput.addTextChangedListener(new ModifyWechatWatcher(this));
    }

    final void updateSubmitButton() {
        // WeChat is left out because it is required only when verifyType is "0".
        boolean enable = companyNameInput.getText().toString().length() > 0
                && companyAddressInput.getText().toString().length() > 0
                && contactNameInput.getText().toString().length() > 0
                && phoneInput.getText().toString().length() > 0;
        submitButton.setEnabled(enable);
    }

    /**
     * 提交修改
     */
    private void submit() {
        String name = contactNameInput.getText().toString().trim();
        String company = companyNameInput.getText().toString().trim();
        String tel = phoneInput.getText().toString().trim();
        String address = companyAddressInput.getText().toString().trim();
        String wechat = wechatInput.getText().toString().trim();
        // This screen always sends "email" as the register type.
        String type = "email";
        String deviceId = DeviceUtils.getDeviceId(this);

        // Checks run in order and stop at the first failure. Example: a 4-character company, a
        // 2-character name, an 11-character phone and an address of 6 or more characters all pass.
        // An empty phone gets the fill-in message, and a 10-character phone gets the format
        // message.
        if (company.length() < 4) {
            ToastUtil.showText(this, "请填写您的公司名");
        } else if (name.length() < 2) {
            ToastUtil.showText(this, "请填写联系人");
        } else if (tel.length() < 1) {
            ToastUtil.showText(this, "请填写您的手机号码");
        } else if (tel.length() != 11) {
            ToastUtil.showText(this, "请正确填写您的手机号码");
        } else if (address.length() < 6) {
            ToastUtil.showText(this, "请填写您的公司地址");
        } else {
            // With the default verifyType "1", an empty WeChat field still passes.
            if (verifyType.equals("0") && wechat.length() < 1) {
                ToastUtil.showText(this, "请填写验证码");
            } else {
                // The password is hashed only at this point, and the plain value goes to the
                // callback.
                RequestHelper.getClientApi().register(type, MD5.md5(password), name, company,
                        tel, address, deviceId, verifyType, account, wechat,
                        new ModifyRegisterCallback(this, password));
            }
        }
    }

    @Event(value = {R.id.back, R.id.compete})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.compete:
                submit();
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Submit stays disabled until the watchers see the required fields filled.
        submitButton.setEnabled(false);
        bindTextWatchers();
        merchantCheckBox.setOnCheckedChangeListener(new ModifyCheckedChangeListener(this));
        // These extras are read after the watchers are bound; nothing uses them before submit.
        account = getIntent().getStringExtra("cn.brisalin.order.EXTRA_ACCOUNT_ID");
        password = getIntent().getStringExtra("cn.brisalin.order.EXTRA_PASS_WORD_ID");
    }

}
