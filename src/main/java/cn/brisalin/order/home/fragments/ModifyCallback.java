/*
 * Completes the save started by PersonalInfoFragment.save. A failure shows the server's message,
 * and a success shows it after updating the session. When the message is empty, each path falls
 * back to a fixed text. Toasts go to the fragment's activity.
 */
package cn.brisalin.order.home.fragments;

import android.text.TextUtils;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.response.ModifyResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

/**
 * Handles the reply to a personal info edit. On success the returned user replaces the session
 * user.
 */
class ModifyCallback extends HttpCallback<ModifyResponse> {
    final PersonalInfoFragment owner;

    final UserSession session;

    ModifyCallback(PersonalInfoFragment owner, UserSession session) {
        // The activity is read from the fragment when the callback is built, so the fragment must
        // be attached when save runs.
        super(owner.getActivity(), ModifyResponse.class);
        this.owner = owner;
        this.session = session;
    }

    @Override
    public void onResultFailure(Object retTag, ModifyResponse data) {
        // TextUtils.isEmpty covers both null and empty messages, which fall back to "未知错误".
        ToastUtil.showText(owner.getActivity(), TextUtils.isEmpty(data.getReMsg()) ? "未知错误" : data.getReMsg());
    }

    @Override
    public void onResultSuccess(Object retTag, ModifyResponse data) {
        session.updateUser(data.getUserInfo());
        // An empty or null message falls back to "修改成功".
        ToastUtil.showText(owner.getActivity(), TextUtils.isEmpty(data.getReMsg()) ? "修改成功" : data.getReMsg());
    }
}
