/*
 * Walks registration across two screens. The register screen enables its next button only once
 * both password fields are filled, and it refuses an account the backend already has with a toast,
 * starting nothing. For a new account it starts the details screen, which refuses a ten-digit
 * phone number and, with the merchant box checked, refuses to finish without a code. Once both are
 * given it finishes with result code 1, starts home, and leaves the new user logged in and stored
 * as the last user.
 */
package cn.brisalin.order;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.order.welcome.ModefyActivity;
import cn.brisalin.order.welcome.RegisterActivity;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.db.UserDatabase;
import cn.brisalin.orderhttplibrary.dto.UserDto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, account check, then the company details, as a merchant with its code. */
public class RegisterTest extends AppTestBase {

    @Test
    public void registerMerchantGoesHome() {
        RegisterActivity register = start(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
        type(register, R.id.name, "shop@example.com");
        type(register, R.id.pass_word, "orchard1");
        // Only the first password is typed so far, so the button must still be off.
        assertFalse(register.findViewById(R.id.next).isEnabled());
        type(register, R.id.pass_word_again, "orchard1");
        assertTrue(register.findViewById(R.id.next).isEnabled());
        click(register.findViewById(R.id.next));
        // The backend answers the account check asynchronously, so the test waits for the toast;
        // nextStarted returning null then shows no screen was opened.
        waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());

        type(register, R.id.name, "orchard@example.com");
        click(register.findViewById(R.id.next));
        // peek leaves the intent in place so nextStarted can take it below.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent toModify = nextStarted();
        assertEquals(ModefyActivity.class.getName(), toModify.getComponent().getClassName());

        ModefyActivity modify = start(ModefyActivity.class, toModify);
        type(modify, R.id.company_name, "Green Orchard Ltd");
        type(modify, R.id.name, "Li Lei");
        // Ten digits, one short of the number typed later, so the phone check must fail.
        type(modify, R.id.tel, "1381234567");
        type(modify, R.id.company_address, "1 River Road, Hangzhou");
        click(modify.findViewById(R.id.compete));
        waitFor(() -> "请正确填写您的手机号码".equals(ShadowToast.getTextOfLatestToast()));

        type(modify, R.id.tel, "13812345678");
        ((CheckBox) modify.findViewById(R.id.become_merchant)).setChecked(true);
        click(modify.findViewById(R.id.compete));
        waitFor(() -> "请填写验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());

        // With the merchant box checked, the code is read from the wechat field.
        type(modify, R.id.wechat, "4711");
        click(modify.findViewById(R.id.compete));
        waitFor(modify::isFinishing);
        assertEquals(1, shadowOf(modify).getResultCode());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserDto user = UserSession.getInstance(app()).getUser();
        assertTrue(UserSession.getInstance(app()).isLoggedIn());
        assertEquals("orchard@example.com", user.getAccount());
        assertEquals("0", user.getIsMerchant());
        assertEquals("Green Orchard Ltd", user.getName());
        // The user is also written to UserDatabase, so a later launch finds it as the last user.
        assertEquals("orchard@example.com", new UserDatabase(app()).getLastUser().getAccount());
    }
}
