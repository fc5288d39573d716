/*
 * Covers the push path in two halves. First the launcher stores a push client id in default
 * preferences, and after a merchant logs in the test polls the backend replacement's own record,
 * read by reflection, until it holds that id. Then a second account places an order over HTTP, and
 * a broadcast shaped like the push service's hands the order to the app. The app must post one
 * notification whose channel follows the ring preference and whose tap opens the order detail.
 * Finally the notice preference is switched off and the same message must post nothing.
 */
package cn.brisalin.order;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.xutils.common.util.MD5;

import java.lang.reflect.Field;
import java.util.List;

import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.order.myorder.model.OrderPushInfo;
import cn.brisalin.order.receiveorder.ReceiveOrderDetailActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push service's client id reaches the server; a pushed order posts a notification that opens it. */
public class PushTest extends AppTestBase {

    /** The client id that the backend replacement holds for the user (it sends it to no one). */
    private String clientIdHeld(int userId) {
        // Walks StubServer's private store field, then its users list, matching each entry's id
        // field; a missing field fails the test through the AssertionError below, and no matching
        // user gives null.
        try {
            Field store = StubServer.class.getDeclaredField("store");
            store.setAccessible(true);
            Object s = store.get(server);
            Field users = s.getClass().getDeclaredField("users");
            users.setAccessible(true);
            for (Object u : (List<?>) users.get(s)) {
                Field id = u.getClass().getDeclaredField("id"), clientId = u.getClass().getDeclaredField("clientId");
                id.setAccessible(true);
                clientId.setAccessible(true);
                if (id.getInt(u) == userId) return (String) clientId.get(u);
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the app a message the way the push service does. */
    private void push(String payload) {
        // setPackage keeps the broadcast to this app's receivers; idling the main looper
        // afterwards lets the receiver run and post before the caller asserts.
        app().sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").setPackage(app().getPackageName()).putExtra("payload", payload));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clientIdReachesServerAndPushedOrderOpensItsDetail() throws Exception {
        startLauncher(app());
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // The empty default makes a missing id fail the next assertion.
        String clientId = prefs.getString("cn.brisalin.order.EXTRA_CLIENTID_ID", "");
        assertFalse(clientId.isEmpty());
        start(HomeActivity.class, logIn("fruit@example.com", "fruit123"));
        // The client id is sent asynchronously after login, so the test polls until the backend's
        // user 1 holds the same value.
        waitFor(() -> clientId.equals(clientIdHeld(1)));

        // a shop orders from the merchant; the push service tells the merchant
        String token = post("/client/user/login", "account", "shop@example.com", "loginPwd", "00" + MD5.md5("shop1234") + "00")
                .getAsJsonObject("userInfo").get("token").getAsString();
        JsonObject order = post("/client/order/add", "userId", 4, "token", token, "merchantId", 1, "goodsId", "1",
                "goodsCount", "2", "price", "89.0", "remarks", "").getAsJsonObject("orderInfo");
        JsonObject message = new JsonObject();
        message.addProperty("type", "merchant");
        message.add("order", order);
        // commit writes the preference before the push is handled; with ringing off the channel is
        // expected to have no sound but still vibrate.
        prefs.edit().putBoolean("cn.brisalin.order.EXTRA_RING_ID", false).commit();
        push(message.toString());

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        assertEquals(1, notifications.size());
        Notification n = notifications.getAllNotifications().get(0);
        // on this SDK the notification's channel holds its sound and vibration
        NotificationChannel channel = manager.getNotificationChannel(n.getChannelId());
        assertNull(channel.getSound());
        assertTrue(channel.shouldVibrate());
        // The pending intent is not fired; its saved intent is used to build the detail screen
        // directly.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ReceiveOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ReceiveOrderDetailActivity> detail = Robolectric.buildActivity(ReceiveOrderDetailActivity.class, open).setup();
        View header = (View) detail.get().findViewById(R.id.state).getParent();
        assertEquals("单号：" + order.get("orderNo").getAsString(), text(header, R.id.order_no));
        // Destroying the detail screen is what starts the home screen, which receives the push
        // info and its message type.
        detail.pause().stop().destroy();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("merchant", ((OrderPushInfo) home.getParcelableExtra("cn.brisalin.order.EXRTA_GE_TUI_INFO_HOME_ID")).getType());

        // with the notice switch off the same message posts nothing
        manager.cancelAll();
        prefs.edit().putBoolean("cn.brisalin.order.EXTRA_NOTICE_ID", false).commit();
        push(message.toString());
        assertEquals(0, notifications.size());
    }
}
