/*
 * Completes a password change. On failure it shows the server message or a fallback text; on
 * success it takes the user record the server returns, writes the new password hash into it, makes
 * it the session user, persists it, shows a message and closes the screen.
 */
package cn.brisalin.order.home;

import android.text.TextUtils;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.response.RestPSDResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class ResetPsdCallback extends HttpCallback<RestPSDResponse> {
    /**
     * MD5 hash of the new password, not the typed text.
     */
    final String newPassword;
    final ResetPSDActivity activity;

    ResetPsdCallback(ResetPSDActivity activity, String newPassword) {
        super(activity, RestPSDResponse.class);
        this.activity = activity;
        this.newPassword = newPassword;
    }

    @Override
    public void onResultFailure(Object tag, RestPSDResponse parsedEntity) {
        ToastUtil.showText(activity, TextUtils.isEmpty(parsedEntity.getReMsg()) ? "修改失败" : parsedEntity.getReMsg());
    }

    @Override
    public void onResultSuccess(Object tag, RestPSDResponse parsedEntity) {
        UserDto user = parsedEntity.getUserInfo();
        user.setLoginPwd(newPassword);

        // updateUser would put the old local password back: keep the new one
        UserSession.getInstance(activity).setUser(user);
        // Saved after setUser so the persisted record is the updated user.
        UserSession.getInstance(activity).saveUser();
        ToastUtil.showText(activity, TextUtils.isEmpty(parsedEntity.getReMsg()) ? "修改成功" : parsedEntity.getReMsg());
        activity.finishWithAnimation();
    }
}
