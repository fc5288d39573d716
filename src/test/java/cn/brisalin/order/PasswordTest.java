/*
 * Runs the forgotten-password flow against the stub server and the logged-in reset flow. The
 * six-digit code is read from what the stub writes to the "stubserver" logger. The tests check
 * button enablement, toasts, whether the screen finished, and the password hashes kept afterwards.
 */
package cn.brisalin.order;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.order.home.ResetPSDActivity;
import cn.brisalin.order.welcome.ForgetPSWActivity;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.db.UserDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forgotten password (by a mailed code) and reset password (while logged in). */
public class PasswordTest extends AppTestBase {

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() {
        AtomicReference<String> mailed = new AtomicReference<>();
        // This is a java.util.logging Handler, not the Android one, and it only watches the stub's
        // mail lines.
        Handler mail = new Handler() {
            @Override
            public void publish(LogRecord r) {
                // Group 1 captures a run of six digits that ends the matched part of the log
                // message.
                Matcher m = Pattern.compile("mail to shop@example.com: .* (\\d{6})").matcher(r.getMessage());
                if (m.find()) mailed.set(m.group(1));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger("stubserver").addHandler(mail);
        try {
            ForgetPSWActivity forget = start(ForgetPSWActivity.class, new Intent(app(), ForgetPSWActivity.class));
            TextView getCode = forget.findViewById(R.id.get_code);
            // Get-code stays disabled until an email address is typed.
            assertFalse(getCode.isEnabled());
            type(forget, R.id.email, "shop@example.com");
            click(getCode);
            // After the click it stays disabled while the countdown runs.
            assertFalse(getCode.isEnabled());
            // the 60 s countdown runs on the button
            waitFor(() -> mailed.get() != null && "发生成功".equals(ShadowToast.getTextOfLatestToast())
                    && getCode.getText().toString().matches("[1-5]?[0-9]"));
            String code = mailed.get();

            // The wrong code changes only the first digit, to 0 if it was 9 and to 9 otherwise.
            // For example, 123456 becomes 923456, so it always differs from the mailed code.
            type(forget, R.id.code, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
            type(forget, R.id.pass_word, "fresh789");
            type(forget, R.id.pass_word_again, "fresh789");
            click(forget.findViewById(R.id.compete));
            waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(forget.isFinishing());

            type(forget, R.id.code, code);
            click(forget.findViewById(R.id.compete));
            waitFor(forget::isFinishing);
        } finally {
            // The handler is removed in finally so it does not stay on the logger after a failure.
            Logger.getLogger("stubserver").removeHandler(mail);
        }
        // Logging in with the new password now leads to HomeActivity.
        assertEquals(HomeActivity.class.getName(), logIn("shop@example.com", "fresh789").getComponent().getClassName());
    }

    @Test
    public void resetPasswordUpdatesSession() {
        logIn("shop@example.com", "shop1234");
        ResetPSDActivity reset = start(ResetPSDActivity.class, new Intent(app(), ResetPSDActivity.class));
        type(reset, R.id.old_psd, "shop1234");
        type(reset, R.id.pass_word, "basket55");
        // Confirm stays disabled until the repeat field is filled.
        assertFalse(reset.findViewById(R.id.ensure).isEnabled());
        type(reset, R.id.pass_word_again, "basket56");
        click(reset.findViewById(R.id.ensure));
        // Mismatched new passwords only raise a toast, and the screen stays open.
        waitFor(() -> "请确认新密码是否一致".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        type(reset, R.id.pass_word_again, "basket55");
        click(reset.findViewById(R.id.ensure));
        waitFor(reset::isFinishing);
        assertTrue(UserSession.getInstance(app()).isLoggedIn());
        // The session and the saved last user both hold the plain MD5 of the new password, with no
        // padding.
        assertEquals(MD5.md5("basket55"), UserSession.getInstance(app()).getUser().getLoginPwd());
        assertEquals(MD5.md5("basket55"), new UserDatabase(app()).getLastUser().getLoginPwd());
    }
}
