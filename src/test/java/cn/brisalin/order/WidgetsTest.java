/*
 * Exercises three custom views by feeding them made-up touch sequences and clicks, then running a
 * second of drawn frames so their animations end before their state is read. The sliding menu is
 * checked through menuShown and its scroll offset, the switch through the preference it writes,
 * and the pull layout through the directions its listener receives. touch turns an array of points
 * into one gesture sent through dispatchTouchEvent. settle moves the main looper forward and draws
 * the whole window after each step.
 */
package cn.brisalin.order;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.order.view.SwitchView;
import cn.brisalin.order.view.TTSliddingMenu;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.support.swipe.SwipeDirection;
import cn.brisalin.support.swipe.SwipeRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's sliding menu, the settings switch and the pull directions, driven by clicks and touches. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Clears the UserSession singleton by reflection; set(null, ...) works only because the field
     * is static.
     */
    @Before
    public void loggedOut() throws Exception {
        // no user, so the home screen asks the server nothing
        Field f = UserSession.class.getDeclaredField("instance");
        // The field can't be reached from here without this, and set would throw
        // IllegalAccessException.
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Lets animations run: a second of frames, each drawn (a smooth scroll moves only while drawn). */
    static void settle(Activity a) {
        // The decor view must already have a size, because createBitmap rejects a width or height
        // of zero; so this works only after setup has laid out the window.
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 50 steps of 20 ms make one second of looper time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
    }

    /**
     * The first point is the down, the last is the up and any points between are moves, each 10 ms
     * after the one before with the same down time. Two equal points make a tap.
     */
    static void touch(View v, float[][] points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, points[i][0], points[i][1], 0);
            v.dispatchTouchEvent(e);
            // MotionEvent objects come from a pool, so each one is returned after dispatch.
            e.recycle();
        }
    }

    @Test
    public void slidingMenuShowsAndHides() {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TTSliddingMenu menu = a.findViewById(R.id.slidding_menu);
        int menuWidth = a.findViewById(R.id.left_menu).getWidth();
        assertTrue(menuWidth > 0);
        assertFalse(menu.menuShown);
        // Before any click the menu is hidden by scrolling the slider right by exactly the left
        // menu's width; a scroll of 0 means the menu is shown.
        assertEquals(menuWidth, menu.getScrollX());

        AppTestBase.click(a.findViewById(R.id.show_navigation));
        // Lets the smooth scroll run all the way to 0.
        settle(a);
        assertTrue(menu.menuShown);
        assertEquals(0, menu.getScrollX());
        // back closes the menu, not the screen
        a.onBackPressed();
        settle(a);
        assertFalse(menu.menuShown);
        assertEquals(menuWidth, menu.getScrollX());
        assertFalse(a.isFinishing());

        // a tap on the page beside the shown menu closes it
        AppTestBase.click(a.findViewById(R.id.show_navigation));
        settle(a);
        assertTrue(menu.menuShown);
        // A two-point tap at (300, 200) in the menu's own coordinates.
        touch(menu, new float[][]{{300, 200}, {300, 200}});
        settle(a);
        assertFalse(menu.menuShown);
        assertEquals(menuWidth, menu.getScrollX());
    }

    @Test
    public void settingsSwitchFollowsADragPastTheMiddle() {
        // (a tap is HomeSettingsTest's)
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(4).performClick();
        // Index 4 of the indicator strip opens the page with the notice switch, and settle lets
        // that page finish laying out before the switch's size is read.
        settle(a);
        SwitchView notice = a.findViewById(R.id.notice);
        float w = notice.getWidth(), y = notice.getHeight() / 2f;
        // The preference reads false while it is unset.
        assertFalse(noticePref());
        // Drags from 2 px inside the left edge, through the middle, to 2 px from the right edge;
        // the last point is repeated so the up lands where the last move did.
        touch(notice, new float[][]{{2, y}, {w / 2, y}, {w - 2, y}, {w - 2, y}});
        // Read before settle, which shows the preference is written on release, not after the
        // thumb's animation.
        assertTrue(noticePref());
        // The thumb's animation ends before the reverse drag starts from the right.
        settle(a);
        touch(notice, new float[][]{{w - 2, y}, {w / 2, y}, {2, y}, {2, y}});
        assertFalse(noticePref());
    }

    static boolean noticePref() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("cn.brisalin.order.EXTRA_NOTICE_ID", false);
    }

    @Test
    public void pullsAreReportedOnlyInTheSetDirections() {
        // A plain Activity showing the history layout gives a pull layout and a list with no app
        // screen behind them.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setContentView(R.layout.fragment_history);
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_refresh_view);
        ListView list = a.findViewById(R.id.list_view);
        // Three rows fit on screen, so the list shows both its start and its end and either pull
        // can count.
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        List<SwipeDirection> pulls = new ArrayList<>();
        swipe.setOnSwipeRefreshListener((direction, circle) -> pulls.add(direction));
        settle(a);
        // up moves 100 px upward from y 300 and down moves 380 px downward from y 20; both end on
        // a repeated point.
        float[][] up = {{100, 300}, {100, 250}, {100, 200}, {100, 200}};
        float[][] down = {{100, 20}, {100, 40}, {100, 200}, {100, 400}, {100, 400}};

        // Each round sends one upward and one downward pull. BOTH reports BOTTOM then TOP, TOP
        // reports only TOP and BOTTOM only BOTTOM, which gives the four entries asserted below.
        for (SwipeDirection d : new SwipeDirection[]{SwipeDirection.BOTH, SwipeDirection.TOP, SwipeDirection.BOTTOM}) {
            swipe.setDirection(d);
            touch(swipe, up);
            touch(swipe, down);
            // Turns refreshing off between rounds so each round starts idle.
            swipe.setRefreshing(false);
            settle(a);
        }
        assertEquals(Arrays.asList(SwipeDirection.BOTTOM, SwipeDirection.TOP, SwipeDirection.TOP, SwipeDirection.BOTTOM), pulls);

        // a pull up is "more" only once the list shows its end
        pulls.clear();
        swipe.setDirection(SwipeDirection.BOTH);
        // Fifty rows overflow the screen, so the list's end isn't shown and the same upward pull
        // reports nothing.
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, Collections.nCopies(50, "x")));
        settle(a);
        touch(swipe, up);
        assertEquals(Collections.emptyList(), pulls);
    }
}
