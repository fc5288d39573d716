/*
 * Tests of HomeActivity after a login made through AppTestBase. They cover the five tab labels in
 * the side menu's indicator strip, which tab and title are shown for each account, the
 * TTSliddingMenu scroll offset as the menu opens and closes, and the settings switches stored in
 * the default SharedPreferences. The helpers tab, settledScroll and tap each run the main looper
 * after acting, so posted work, fragment changes and scroll steps are done before anything is
 * asserted.
 */
package cn.brisalin.order;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.order.home.fragments.MyOrderFragment;
import cn.brisalin.order.home.fragments.SettingsFragment;
import cn.brisalin.order.view.TTSliddingMenu;
import cn.brisalin.order.welcome.LoginActivity;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.db.UserDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home (tabs and side menu) and settings (switches, log out). */
public class HomeSettingsTest extends AppTestBase {

    private HomeActivity home(String account, String password) {
        // logIn yields the intent the login leads to, and start launches HomeActivity from it.
        return start(HomeActivity.class, logIn(account, password));
    }

    /** Clicks the side menu's label of a tab, by its place in the menu. */
    private void tab(HomeActivity home, int index) {
        click(((LinearLayout) home.findViewById(R.id.indicator)).getChildAt(index));
        // One second of main-looper time lets the tab switch and the menu's closing scroll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Where the menu's scroll ends: Robolectric draws nothing, so the draw pass's computeScroll is called here. */
    private int settledScroll(TTSliddingMenu menu) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a full second of looper time, one computeScroll call is expected to land on the
        // final offset.
        menu.computeScroll();
        return menu.getScrollX();
    }

    private String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void tabsAndSideMenuForAShop() {
        HomeActivity home = home("shop@example.com", "shop1234");
        FragmentTabHost tabs = home.findViewById(android.R.id.tabhost);
        TTSliddingMenu menu = home.findViewById(R.id.slidding_menu);
        LinearLayout labels = home.findViewById(R.id.indicator);
        assertEquals(5, labels.getChildCount());
        // Each label's tag must match a tab spec's tag, because the label is how the menu picks
        // its tab.
        for (int i = 0; i < 5; i++) assertNotNull(shadowOf(tabs).getSpecByTag((String) labels.getChildAt(i).getTag()));
        // A shop opens on tab 1 with the add button shown and the received-orders label hidden.
        assertEquals(1, tabs.getCurrentTab());
        assertEquals("供应商", title(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.add).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.receive_order).getVisibility());
        int hiddenAt = menu.getScrollX();
        // A hidden menu sits at a positive scroll offset, and 0 means fully shown. The starting
        // offset is kept to compare after the menu closes.
        assertTrue(hiddenAt > 0);

        click(home.findViewById(R.id.show_navigation));
        assertTrue(menu.menuShown);
        assertEquals(0, settledScroll(menu));

        tab(home, 2);
        assertEquals(2, tabs.getCurrentTab());
        assertEquals("我的订单", title(home));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("我的订单") instanceof MyOrderFragment);
        assertEquals(View.GONE, home.findViewById(R.id.add).getVisibility());
        // Choosing a tab from the menu also closes it, scrolling back to the same offset as at
        // start.
        assertFalse(menu.menuShown);
        assertEquals(hiddenAt, settledScroll(menu));

        tab(home, 0);
        assertEquals(0, tabs.getCurrentTab());
        assertEquals("个人信息", title(home));
    }

    @Test
    public void receiveOrderTabShownForAMerchant() {
        HomeActivity home = home("fruit@example.com", "fruit123");
        // Only a merchant account shows the received-orders label, and for that account tab 3 is
        // the received-orders list.
        assertEquals(View.VISIBLE, home.findViewById(R.id.receive_order).getVisibility());
        tab(home, 3);
        assertEquals("收到的订单", title(home));
    }

    @Test
    public void settingsSwitchesKeptAndLogOut() {
        HomeActivity home = home("shop@example.com", "shop1234");
        tab(home, 4);
        assertEquals("设置", title(home));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("设置") instanceof SettingsFragment);
        assertEquals("好邻居便利店", ((TextView) home.findViewById(R.id.company_name)).getText().toString());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // The default false passed here means the notice switch must have been stored as on before
        // any tap.
        assertTrue(prefs.getBoolean("cn.brisalin.order.EXTRA_NOTICE_ID", false));

        tap(home.findViewById(R.id.notice));
        tap(home.findViewById(R.id.vibrat));
        // One tap on notice turns it off, and one tap on vibrate turns vibrate off while ring
        // stays on.
        assertFalse(prefs.getBoolean("cn.brisalin.order.EXTRA_NOTICE_ID", true));
        assertTrue(prefs.getBoolean("cn.brisalin.order.EXTRA_RING_ID", false));
        assertFalse(prefs.getBoolean("cn.brisalin.order.EXTRA_vibrat_ID", true));
        tap(home.findViewById(R.id.notice));
        assertTrue(prefs.getBoolean("cn.brisalin.order.EXTRA_NOTICE_ID", false));

        click(home.findViewById(R.id.logout));
        // waitFor polls until log out has finished the home screen.
        waitFor(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(UserSession.getInstance(app()).isLoggedIn());
        assertNull(new UserDatabase(app()).getLastUser());
        // Vibrate was turned off above, yet it reads on after log out, so log out stores it as on.
        assertTrue(prefs.getBoolean("cn.brisalin.order.EXTRA_vibrat_ID", false));
    }

    /** A finger's tap: down and up on the same spot. */
    private void tap(View v) {
        // Both events share the down time t, and the up event comes 50 ms later at the same point
        // (5, 5) inside the view. Raw touch events let the view's own touch handling run instead
        // of going through performClick.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
