/*
 * Handles the reply to the logout request sent from SettingsFragment. Failure only shows a toast.
 * Success resets the notice, ring and vibrate preference keys to true and clears the session user.
 * It then finishes the current activity and opens the login screen.
 */
package cn.brisalin.order.home.fragments;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.brisalin.order.welcome.LoginActivity;
import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class LogoutCallback extends HttpCallback<BaseResponse> {
    final SettingsFragment owner;

    final UserSession session;

    public LogoutCallback(SettingsFragment fragment, UserSession session) {
        super(fragment.getActivity(), BaseResponse.class);
        owner = fragment;
        this.session = session;
    }

    @Override
    public void onResultFailure(final Object tag, BaseResponse response) {
        if (TextUtils.isEmpty(response.getReMsg())) {
            // Fallback text for when the server gives no message.
            ToastUtil.show(owner.getActivity(), "登出失败");
        } else {
            ToastUtil.show(owner.getActivity(), response.getReMsg());
        }
    }

    @Override
    public void onResultSuccess(final Object tag, BaseResponse response) {
        // These three keys are the ones SettingsFragment reads and writes. commit() writes each
        // value synchronously, so all three are stored before the activity finishes. As a result
        // every switch shows on after a logout, although SettingsFragment reads a missing key as
        // off.
        PreferenceManager.getDefaultSharedPreferences(owner.getActivity()).edit().putBoolean("cn.brisalin.order.EXTRA_NOTICE_ID", true).commit();
        PreferenceManager.getDefaultSharedPreferences(owner.getActivity()).edit().putBoolean("cn.brisalin.order.EXTRA_RING_ID", true).commit();
        PreferenceManager.getDefaultSharedPreferences(owner.getActivity()).edit().putBoolean("cn.brisalin.order.EXTRA_vibrat_ID", true).commit();
        // After this, isLoggedIn checks fail until the user logs in again.
        session.clearUser();
        owner.getActivity().finish();
        owner.startActivity(new Intent(owner.getActivity(), LoginActivity.class));
    }
}
