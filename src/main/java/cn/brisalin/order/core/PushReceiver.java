/*
 * Receives broadcasts from the push service and handles the client id and the order payload
 * independently. Any client id is stored in default SharedPreferences. A payload is parsed into an
 * OrderPushInfo only while the notice switch is on. showNotification then picks the detail screen
 * by the push type and reads the ring and vibrate switches. It posts a notification whose tap
 * opens that screen, carrying the parsed info as an extra.
 */
package cn.brisalin.order.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.brisalin.order.R;
import cn.brisalin.order.myorder.MyOrderDetailActivity;
import cn.brisalin.order.myorder.model.OrderPushInfo;
import cn.brisalin.order.receiveorder.ReceiveOrderDetailActivity;
import cn.brisalin.orderhttplibrary.util.JsonParser;

/**
 * 推送接收：the push service hands it the client id ("clientid") and the order messages ("payload",
 * the JSON of an OrderPushInfo).
 */
public class PushReceiver extends BroadcastReceiver {
    static final String TAG = PushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String clientId = intent.getStringExtra("clientid");
        // A broadcast may carry the client id, the payload or both; each part is checked and
        // handled on its own.
        if (clientId != null) {
            // HomeActivity sends it to the server on its next start
            preferences.edit().putString("cn.brisalin.order.EXTRA_CLIENTID_ID", clientId).apply();
        }
        String payload = intent.getStringExtra("payload");
        // getBoolean defaults to false, so payloads are dropped without parsing until the notice
        // switch has been stored as true.
        if (payload != null && preferences.getBoolean("cn.brisalin.order.EXTRA_NOTICE_ID", false)) {
            OrderPushInfo info = new JsonParser<>(OrderPushInfo.class).parseJson(payload);
            Log.d(TAG, "onReceive: " + info);
            // A null parse result, or a push without an order, is skipped, because
            // showNotification reads the order number.
            if (info != null && info.getOrder() != null) {
                showNotification(context, preferences, info);
            }
        }
    }

    /**
     * One notification for the order; a tap opens the order's detail screen for the push type.
     */
    private void showNotification(Context context, SharedPreferences preferences, OrderPushInfo info) {
        Class<?> detail;
        // Only the types "user" and "merchant" are shown; any other type, including null, posts
        // nothing.
        if ("user".equals(info.getType())) {
            detail = MyOrderDetailActivity.class;
        } else if ("merchant".equals(info.getType())) {
            detail = ReceiveOrderDetailActivity.class;
        } else {
            return;
        }
        boolean ring = preferences.getBoolean("cn.brisalin.order.EXTRA_RING_ID", false);
        boolean vibrate = preferences.getBoolean("cn.brisalin.order.EXTRA_vibrat_ID", false);
        // defaults is a bit mask built from the two switches. For example, ring on and vibrate off
        // gives DEFAULT_SOUND alone, and both off gives 0. The mask is also appended to the
        // channel id, so each of the four combinations has its own channel.
        int defaults = (ring ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0);
        String channelId = "cn.brisalin.order.CHANNEL_ORDER_" + defaults;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel's sound and vibration can't change once it is made: one channel for each choice of the switches
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            // With ring off, the channel's sound is cleared; otherwise the channel keeps the
            // default notification sound.
            if (!ring) channel.setSound(null, null);
            channel.enableVibration(vibrate);
            manager.createNotificationChannel(channel);
        }

        // The id comes from the order number's string hash. Repeated pushes for one order
        // therefore replace the same notification and reuse the same PendingIntent request code.
        int id = String.valueOf(info.getOrder().getOrderNo()).hashCode();
        // The parsed info rides along as an extra under this key; OrderPushInfo is rebuilt on the
        // other side through its Parcel creator.
        Intent open = new Intent(context, detail)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("cn.brisalin.order.EXRTA_GE_TUI_INFO_ID", info);
        // setDefaults takes effect only below Android O; from O on, the channel's sound and
        // vibration settings decide.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.shop)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("单号：" + info.getOrder().getOrderNo())
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        manager.notify(id, notification);
    }
}
