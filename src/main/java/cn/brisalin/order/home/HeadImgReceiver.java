/*
 * Refreshes the home screen's profile picture whenever a local head-image broadcast arrives;
 * HomeActivity registers it only for a logged-in user and unregisters it in onDestroy.
 */
package cn.brisalin.order.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brisalin.order.image.ImageOptionsFactory;
import cn.brisalin.orderhttplibrary.base.UserSession;

import org.xutils.image.ImageOptions;
import org.xutils.x;

class HeadImgReceiver extends BroadcastReceiver {
    final HomeActivity activity;
    final UserSession userSession;

    HeadImgReceiver(HomeActivity activity, UserSession userSession) {
        this.activity = activity;
        this.userSession = userSession;
    }

    /**
     * Reads the image address from the session user at receive time, so the picture shown is the
     * session's current one.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ImageOptions options = ImageOptionsFactory.profileImageOptions();
        x.image().bind(activity.headImg, userSession.getUser().getHeadImg(), options);
    }
}
