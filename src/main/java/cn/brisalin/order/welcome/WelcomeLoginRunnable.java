/*
 * Moves from the welcome screen to LoginActivity, then finishes WelcomeActivity so that pressing
 * back does not return to it.
 */
package cn.brisalin.order.welcome;

import android.content.Intent;

class WelcomeLoginRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeLoginRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        //进到登录界面
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
