/*
 * Handles the reply to the registration request sent from ModefyActivity. On success the returned
 * user, carrying the MD5 of the password, is set on UserSession and persisted. If that works, the
 * screen closes and HomeActivity opens; otherwise a save-failed toast appears and the screen stays
 * open.
 */
package cn.brisalin.order.welcome;

import android.content.Intent;
import android.text.TextUtils;

import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.response.RegisterResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import org.xutils.common.util.MD5;

class ModifyRegisterCallback extends HttpCallback<RegisterResponse> {
    final ModefyActivity modifyActivity;
    final String password;

    ModifyRegisterCallback(ModefyActivity modifyActivity, String password) {
        super(modifyActivity, RegisterResponse.class);
        this.modifyActivity = modifyActivity;
        this.password = password;
    }

    @Override
    public void onResultFailure(Object t, RegisterResponse data) {
        ToastUtil.showText(modifyActivity,
                TextUtils.isEmpty(data.getReMsg()) ? "未知错误" : data.getReMsg());
    }

    @Override
    public void onResultSuccess(Object t, RegisterResponse data) {
        // The result code is set first, so whenever this screen finishes after a successful reply,
        // its caller sees code 1; RegisterActivity starts it for result with request code 0.
        modifyActivity.setResult(1);
        UserSession session = UserSession.getInstance(modifyActivity);
        UserDto user = data.getUserInfo();
        user.setLoginPwd(MD5.md5(password));
        session.setUser(user);
        if (session.saveUser()) {
            modifyActivity.finish();
            Intent intent = new Intent(modifyActivity, HomeActivity.class);
            modifyActivity.startActivity(intent);
        } else {
            ToastUtil.showText(modifyActivity, "保存失败");
        }

    }
}
