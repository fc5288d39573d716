/*
 * Drives HttpCallback directly by calling its xUtils callback methods with raw answer strings. The
 * Outcome subclass records which result handler each answer reached and how many times the request
 * finished. Other tests check JsonParser reading its type from an anonymous subclass, the common
 * request parameters under a zh locale, and UserSession's logged-in rule. A @Before step clears
 * the UserSession singleton by reflection, so each test gets an instance built against its own
 * Robolectric application.
 */
package cn.brisalin.order;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.lang.reflect.Field;

import cn.brisalin.order.supplier.ShopCartActivity;
import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.util.JsonParser;
import cn.brisalin.orderhttplibrary.util.RequestHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * HttpCallback's outcomes for a server answer, its parser, the shared request parameters, and the
 * session's logged-in rule. (The refused session's
 * whole way back to login runs in SessionTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {

    /** Records which of the two result methods an answer reached. */
    static class Outcome extends HttpCallback<BaseResponse> {
        /**
         * Holds the last result text, and is null when no handler ran since the last take().
         */
        String outcome;
        /**
         * Counts onHttpFinish calls, so tests compare it before and after an answer.
         */
        int finished;

        Outcome(Context context) {
            super(context, BaseResponse.class);
        }

        @Override
        public void onResultSuccess(Object data, BaseResponse r) {
            outcome = "success " + r.getReMsg();
        }

        @Override
        public void onResultFailure(Object data, BaseResponse r) {
            outcome = "failure " + r.getReMsg();
        }

        @Override
        public void onHttpFinish() {
            finished++;
        }

        String take() {
            // Reading clears the value, so each check sees only the answer just given.
            String o = outcome;
            outcome = null;
            return o;
        }
    }

    static UserDto user(String json) {
        return new Gson().fromJson(json, UserDto.class);
    }

    @Before
    public void freshSession() throws Exception {
        // UserSession is a process-wide singleton: start each test from this test's database
        Field f = UserSession.class.getDeclaredField("instance");
        f.setAccessible(true);
        // The field is static, so the target object is null. The next getInstance call then builds
        // a fresh session.
        f.set(null, null);
    }

    @Test
    public void answersReachSuccessOrFailureAndARefusedSessionOnlyAsks() {
        // An activity serves as the context because the callback shows dialogs.
        Outcome cb = new Outcome(Robolectric.buildActivity(ShopCartActivity.class).setup().get());
        // reCode '0' reaches onResultSuccess, and '1' reaches onResultFailure. Both pass along the
        // answer's reMsg.
        cb.onSuccess("{reCode:'0',reMsg:'ok'}");
        assertEquals("success ok", cb.take());
        cb.onSuccess("{reCode:'1',reMsg:'no'}");
        assertEquals("failure no", cb.take());

        // 999 with no message: neither handler, a dialog with the default text that back cannot close
        cb.onSuccess("{reCode:'999',reMsg:''}");
        assertNull(cb.take());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("帐号异常，请重新登陆！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Sending both the down and up of back and still finding the dialog shown proves it cannot
        // be cancelled.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        // a request cancelled while it loads closes its loading dialog and finishes
        int finished = cb.finished;
        // onStarted shows the loading dialog that the cancellation then closes.
        cb.onStarted();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        cb.onCancelled(new Callback.CancelledException("cancelled"));
        assertFalse(loading.isShowing());
        assertEquals(finished + 1, cb.finished);

        finished = cb.finished;
        // A non-JSON answer reaches neither handler, yet the request is still counted as finished
        // at least once.
        cb.onSuccess("<html>");
        assertNull(cb.take());
        assertTrue(cb.finished > finished);
        // After canceled(), even a well-formed success answer is ignored.
        cb.canceled();
        cb.onSuccess("{reCode:'0',reMsg:'late'}");
        assertNull(cb.take());
    }

    @Test
    @Config(qualifiers = "zh")
    public void aTypedParserReadsItsTypeAndChineseIsAskedForAsCh() {
        // The empty braces make an anonymous subclass, which keeps BaseResponse as a generic type
        // argument the parser can read at run time.
        assertEquals("0", new JsonParser<BaseResponse>() {
        }.parseJson("{reCode:'0'}").getReCode());
        RequestParams params = new RequestParams();
        RequestHelper.addCommonParams(params);
        // Under a zh locale the language parameter is sent as "ch", not "zh".
        assertEquals("ch", params.getStringParameter("language"));
    }

    @Test
    public void loggedInNeedsAPositiveIdAndAPassword() {
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        // Case by case: no user, id 0, and an empty password are each not logged in. Only id 4
        // with a non-empty password is.
        session.setUser(null);
        assertFalse(session.isLoggedIn());
        session.setUser(user("{id:0,loginPwd:'x'}"));
        assertFalse(session.isLoggedIn());
        session.setUser(user("{id:4,loginPwd:''}"));
        assertFalse(session.isLoggedIn());
        session.setUser(user("{id:4,loginPwd:'x'}"));
        assertTrue(session.isLoggedIn());
        // an update from the server carries no password: the stored one stays
        session.updateUser(user("{id:4,name:'n'}"));
        assertTrue(session.isLoggedIn());
        // The user returned after the update still carries the earlier password "x".
        assertEquals("x", session.getUser().getLoginPwd());
    }
}
