/*
 * The base for Robolectric tests that drive the app's activities against a local StubServer.
 * Before each test it clears UserSession's static instance, starts the server with seed data and
 * publishes its URL in the order.server system property; after each test it stops the server.
 * Subclasses start activities, type and click through xUtils-bound views, and use waitFor so
 * answers from background HTTP threads reach the main looper.
 */
package cn.brisalin.order;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.brisalin.order.welcome.LoginActivity;
import cn.brisalin.orderhttplibrary.base.UserSession;
import stubserver.StubServer;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.SYSTEM_ALERT_WINDOW;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement on a free port and points the app's server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // UserSession keeps its instance (and its database) in a static field, which outlives a test
        Field session = UserSession.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null);
        // Port 0 asks the system for any free port, so tests never clash over a fixed one; the
        // resulting URL is read back through baseUrl.
        server = StubServer.start("127.0.0.1", 0, "stubs/seed.json");
        // Set before any activity is started, so the app's first request already goes to this
        // server.
        System.setProperty("order.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (the HTTP answers arrive from xUtils's threads). */
    protected void waitFor(BooleanSupplier condition) {
        // Gives up after 10000 ms with an AssertionError, so a lost answer fails the test instead
        // of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            SystemClock.sleep(0);
            // Runs whatever the HTTP threads have posted to the main looper so far, which is where
            // their callbacks land.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // setup runs create, start, postCreate, resume and visible, so the activity is on screen
        // when it is returned.
        return c.setup().get();
    }

    /** Starts the app from its manifest launcher, as Android does, with the permissions it asks for granted. */
    static Activity startLauncher(Application app) throws ClassNotFoundException {
        // Granted before the launcher activity is built, so it finds them already held.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, SYSTEM_ALERT_WINDOW);
        ShadowSettings.setCanDrawOverlays(true);
        // Reads the launcher class from the manifest instead of naming it, so the test follows
        // whatever activity the app declares.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
    }

    protected Intent nextStarted() {
        // Removes and returns the next recorded started intent, or null if none is left; each call
        // consumes one.
        return shadowOf(app()).getNextStartedActivity();
    }

    protected void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks a view. xUtils drops an @Event click that comes within 300 ms of the last: forget the last. */
    protected static void click(View v) {
        forgetLastClick();
        v.performClick();
    }

    /** Clicks a list's row; xUtils's onItemClick has the same 300 ms rule. */
    protected static void clickRow(ListView list, int position) {
        forgetLastClick();
        // getChildAt takes an index among the visible rows, hence the subtraction: row 7, with row
        // 5 shown first, is child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    private static void forgetLastClick() {
        try {
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Zero makes any click look far past the 300 ms window.
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger put down at (x, y) on the view and dragged by (dx, dy). */
    protected static void drag(View v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves at 10 ms steps, each a tenth further along: with dy=-200, y drops by 20
            // per step, so the finger ends 200 px higher.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Runs the main looper past the next layout pass. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The text of the TextView with this id inside the view. */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Posts form fields (name, value, ...) to the backend replacement; returns its JSON answer. */
    protected JsonObject post(String path, Object... fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            // Fields must come in name, value pairs: post("/a", "x", 1, "y", "b c") sends
            // x=1&y=b+c, and only the values are URL-encoded.
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(String.valueOf(fields[i + 1]), UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(UTF_8));
        // getInputStream throws IOException on an HTTP error status, so only a successful answer
        // is parsed.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
    }

    /** Logs in through LoginActivity as a user does; returns the HomeActivity intent it starts. */
    protected Intent logIn(String account, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        type(login, R.id.email, account);
        type(login, R.id.pass_word, password);
        click(login.findViewById(R.id.login));
        // Waits until LoginActivity finishes, so the intent it started is recorded before
        // nextStarted reads it.
        waitFor(login::isFinishing);
        return nextStarted();
    }
}
