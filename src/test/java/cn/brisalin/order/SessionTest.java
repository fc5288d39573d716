/*
 * Shows that a stale token ends the whole session. After the shop logs in and its home list loads,
 * a raw HTTP login for the same account makes the backend issue a new token, so the app's copy no
 * longer matches. The password-reset screen's call then meets the refusal and the app shows one
 * dialog. Dismissing it must finish both the reset and home screens, start the login screen, log
 * the session out and clear the stored last user.
 */
package cn.brisalin.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.common.util.MD5;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.order.home.ResetPSDActivity;
import cn.brisalin.order.welcome.LoginActivity;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.db.UserDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A session the server no longer accepts (reCode 999) ends every screen and goes back to login. */
public class SessionTest extends AppTestBase {

    @Test
    public void refusedSessionGoesBackToLogin() throws Exception {
        HomeActivity home = start(HomeActivity.class, logIn("shop@example.com", "shop1234"));
        // Waiting for the list means home's own calls have finished with the token while it was
        // still valid.
        waitFor(() -> ((ListView) home.findViewById(R.id.list_view)).getCount() > 0);

        // the same account logs in elsewhere: the server gives it a new token, the app's is stale
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/client/user/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // A form-encoded body with the same "00"-wrapped MD5 password the app sends.
            out.write(("account=shop@example.com&loginPwd=00" + MD5.md5("shop1234") + "00").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // The body is opened and closed so the exchange completes; only the status matters here.
        c.getInputStream().close();

        // a second screen's call carries the stale token
        ResetPSDActivity reset = start(ResetPSDActivity.class, new Intent(app(), ResetPSDActivity.class));
        type(reset, R.id.old_psd, "shop1234");
        type(reset, R.id.pass_word, "basket55");
        type(reset, R.id.pass_word_again, "basket55");
        click(reset.findViewById(R.id.ensure));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the finishes and the login start queued by the button before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(reset.isFinishing());
        assertTrue(home.isFinishing());
        assertFalse(dialog.isShowing());
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, toLogin);
        // The newly started login screen must not be caught up in the finishing of the other
        // screens.
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance(app()).isLoggedIn());
        assertNull(new UserDatabase(app()).getLastUser());
    }
}
