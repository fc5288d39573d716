/*
 * Exit listener that OrderApp registers with ActivityStack. onExit starts the login screen from
 * the given activity with a boolean extra set to true, and logs under OrderApp's tag before and
 * after.
 */
package cn.brisalin.order.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.brisalin.order.welcome.LoginActivity;
import cn.brisalin.orderhttplibrary.util.ExitListener;

/**
 * 退出到登录页面
 */
class IllegalUserListener implements ExitListener {

    final OrderApp app;

    IllegalUserListener(OrderApp app) {
        this.app = app;
    }

    @Override
    public void onExit(Activity activity) {
        Log.d(OrderApp.TAG, "非法测试  addFinishAllActivityListener1");
        activity.startActivity(new Intent(activity, LoginActivity.class)
                .putExtra("cn.brisalin.order.EXRTA_ILEAGEL_USER_ID", true));
        Log.d(OrderApp.TAG, "非法测试  addFinishAllActivityListener2");
    }
}
