/*
 * Checks the launch path and signing in: the welcome screen's two-second timer, the storage
 * permission request that holds that timer back, and the login form's checks, failures and stored
 * results. Time is moved on by hand on Robolectric's main looper, and nextStarted shows which
 * activity was started, so each assertion fixes the moment a screen changes. The last test relies
 * on the session left by its own successful login to show that a second start skips the form.
 */
package cn.brisalin.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.order.welcome.LoginActivity;
import cn.brisalin.order.welcome.WelcomeActivity;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.db.UserDatabase;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and logging in. */
public class WelcomeLoginTest extends AppTestBase {

    @Test
    public void launcherOpensLoginAfterTwoSeconds() throws Exception {
        Activity welcome = startLauncher(app());
        assertTrue(welcome instanceof WelcomeActivity);

        // After 1900 ms, 100 ms short of the delay, nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextStarted());
        // The remaining 100 ms makes 2000 ms, when LoginActivity is started and the welcome screen
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void storagePermissionsAreAskedForBeforeLogin() {
        // Makes Robolectric report overlay drawing as allowed to the app.
        ShadowSettings.setCanDrawOverlays(true);
        // Built from the package's own launch intent, so the welcome screen starts as it would
        // from the launcher.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, asked);
        // Robolectric carries a permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        // Three seconds, more than the two-second delay, pass without LoginActivity being started,
        // so the timer waits for the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(nextStarted());

        // The permissions are granted on the app first, so any later permission check agrees with
        // the result passed in.
        shadowOf(app()).grantPermissions(asked);
        // Robolectric doesn't deliver the answer itself, so the callback is called directly with
        // the requested names and both marked granted.
        welcome.onRequestPermissionsResult(10001, asked, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logInStoresUserAndNextStartGoesHome() {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        EditText email = login.findViewById(R.id.email), password = login.findViewById(R.id.pass_word);
        email.setText("shop@example.com");
        // With only the account filled in, the login button stays disabled.
        assertFalse(login.findViewById(R.id.login).isEnabled());

        // Five characters is below the 6 to 16 range named in the toast.
        password.setText("shop1");
        click(login.findViewById(R.id.login));
        waitFor(() -> "密码长度为6-16个字符".equals(ShadowToast.getTextOfLatestToast()));

        // Nine characters passes the length rule but is the wrong password, so the failure message
        // shows and the screen stays open.
        password.setText("shop12345");
        click(login.findViewById(R.id.login));
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        password.setText("shop1234");
        click(login.findViewById(R.id.login));
        // The correct password finishes the login screen once the answer arrives.
        waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The session now holds the server's user with id 4, and the account is kept both in the
        // user database and in the default preferences.
        assertEquals(4, (int) UserSession.getInstance(app()).getUser().getId());
        assertEquals("shop@example.com", new UserDatabase(app()).getLastUser().getAccount());
        assertEquals("shop@example.com", PreferenceManager.getDefaultSharedPreferences(app())
                .getString("cn.brisalin.order.EXTRA_LOGIN_USER_NAME_ID", ""));

        // a logged-in user starting the app again goes straight on to HomeActivity
        LoginActivity again = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        // The session is still set from the login above, so the new login screen finishes at once
        // and HomeActivity starts.
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
