/*
 * Settings screen that binds three switches to preference keys for notices, ring and vibrate,
 * shows the logged-in company name, and offers logout and password reset. Each switch change is
 * written immediately with apply(). Logout asks the server to clear the user's client id.
 * LogoutCallback then resets the three keys, clears the session and opens the login screen.
 */
package cn.brisalin.order.home.fragments;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseFragment;
import cn.brisalin.order.home.ResetPSDActivity;
import cn.brisalin.order.view.OnSwitchChangeListener;
import cn.brisalin.order.view.SwitchView;
import cn.brisalin.orderhttplibrary.api.OrderApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_set)
public class SettingsFragment extends BaseFragment {
    @ViewInject(R.id.notice)
    private SwitchView noticeSwitch;

    @ViewInject(R.id.ring)
    private SwitchView ringSwitch;

    @ViewInject(R.id.vibrat)
    private SwitchView vibrateSwitch;

    @ViewInject(R.id.company_name)
    private TextView companyName;

    /**
     * The request is keyed by the user id, so a logged-in user is required. Without one, only a
     * toast is shown.
     */
    private void logout() {
        UserSession session = UserSession.getInstance(getActivity());
        if (!session.isLoggedIn()) {
            ToastUtil.show(getActivity(), "未找到登录的用户");
            return;
        }
        OrderApi api = RequestHelper.getOrderApi();
        // Only the user id is sent, with no token. LogoutCallback is given the session it will
        // clear.
        api.clearClientId(session.getUser().getId(), new LogoutCallback(this, session));
    }

    @Event({R.id.logout, R.id.reset_password})
    private void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.logout:
                logout();
                break;
            case R.id.reset_password:
                startActivity(new Intent(getActivity(), ResetPSDActivity.class));
                break;
        }
    }

    @Event(type = OnSwitchChangeListener.class, value = {R.id.notice, R.id.ring, R.id.vibrat})
    private void onSwitchStateChange(SwitchView v, boolean isOn) {
        // Each switch writes only its own key. These key strings must match the ones read in
        // onViewReady and reset in LogoutCallback.
        switch (v.getId()) {
            case R.id.notice:
                // apply() stores the value asynchronously, so the handler returns at once.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("cn.brisalin.order.EXTRA_NOTICE_ID", isOn).apply();
                break;
            case R.id.ring:
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("cn.brisalin.order.EXTRA_RING_ID", isOn).apply();
                break;
            case R.id.vibrat:
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("cn.brisalin.order.EXTRA_vibrat_ID", isOn).apply();
                break;
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // A missing key reads as false, so each switch starts off until it is first set.
        noticeSwitch.setOn(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("cn.brisalin.order.EXTRA_NOTICE_ID", false));
        ringSwitch.setOn(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("cn.brisalin.order.EXTRA_RING_ID", false));
        vibrateSwitch.setOn(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("cn.brisalin.order.EXTRA_vibrat_ID", false));

        // 读取用户信息，并填充数据到控件上 
        UserSession session = UserSession.getInstance(getActivity());
        // The switches are set before this check, so they show even without a logged-in user. Only
        // the company name is skipped.
        if (!session.isLoggedIn()) {
            ToastUtil.show(getActivity(), "未找到登录的用户");
            return;
        }

        // A null or empty name is shown as blank text.
        companyName.setText(TextUtils.isEmpty(session.getUser().getName()) ? "" : session.getUser().getName());

    }
}
