/*
 * Drives the supplier list on the home screen and the supplier search screen through their real
 * views. Data is changed with post calls made outside the app, and then pulls, swipe-menu taps,
 * dialog entries and button clicks must bring those changes into the lists. Each step waits with
 * waitFor on something visible, such as a row count, a toast or an item field, before the next
 * step starts. settle runs before row views are read, so the rows sit at their current positions.
 * swipeMenu depends on the row layout of the swipe-menu list, where each row is a scrolled
 * container holding the app's row view and a strip of menu items.
 */
package cn.brisalin.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.order.supplier.SupplierAddActivity;
import cn.brisalin.order.supplier.SupplierDetailActivity;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.support.swipe.SwipeRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The suppliers tab (paging, swipe menu remark and delete, go order) and adding a supplier. */
public class SupplierListTest extends AppTestBase {

    /** Opens a row's swipe menu by a left swipe and returns its menu items' strip. */
    static ViewGroup swipeMenu(ListView list, int position) {
        // Lays the list out first, so the row bounds read below are current.
        settle();
        // getChildAt takes an index among the rows on screen, so the adapter position is shifted
        // by the first visible position; position 2 with row 0 at the top is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Starts 10 px inside the row's right edge at its vertical middle and moves 300 px to the
        // left.
        drag(list, row.getRight() - 10, row.getTop() + row.getHeight() / 2f, -300, 0);
        // On release the list either opens the row, with scrollX equal to the strip's width, or
        // closes it to 0, so any positive scroll means the menu opened.
        assertTrue(row.getScrollX() > 0);
        // The swipe row holds the app's row view at index 0 and the menu strip at index 1; the
        // strip's children are the items in the order the menu creator added them.
        return (ViewGroup) ((ViewGroup) row).getChildAt(1);
    }

    @Test
    public void listPagesRemarkDeleteAndGoOrder() throws Exception {
        // logIn gives the start intent for an account that is already logged in, and the supplier
        // tab's fragment is then found by its tag string.
        HomeActivity home = start(HomeActivity.class, logIn("shop@example.com", "shop1234"));
        View tab = home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.home_nav_tag_supplier)).getView();
        SwipeRefreshLayout pull = tab.findViewById(R.id.swipe_refresh_view);
        ListView list = tab.findViewById(R.id.list_view);
        // The account begins with one supplier. Waiting for the refresh indicator to stop as well
        // means the first drag only starts after the initial load has finished.
        waitFor(() -> list.getCount() == 1 && !pull.isRefreshing());
        UserDto me = UserSession.getInstance(home).getUser();

        // pull down: the first page anew; pull up: the page after the rows held
        post("/client/user/merchantAdd", "id", me.getId(), "token", me.getToken(), "merchantId", 2, "wechat", "5127");
        // The post above adds merchant 2 to this account without the app knowing. A 300 px
        // downward drag from near the top then reloads the first page, which now has two rows.
        drag(pull, 100, 20, 0, 300);
        waitFor(() -> list.getCount() == 2 && !pull.isRefreshing());
        // Merchant 3 is added the same way. The upward drag from y 300 asks for the rows after the
        // two held, which brings only the new one, so the count reaches 3.
        post("/client/user/merchantAdd", "id", me.getId(), "token", me.getToken(), "merchantId", 3, "wechat", "2960");
        drag(pull, 100, 300, 0, -250);
        waitFor(() -> list.getCount() == 3);
        settle();
        // The row loaded by the refresh sits at index 1 and the appended row at index 2.
        assertEquals("清泉饮品商行", text(list.getChildAt(1), R.id.title));
        assertEquals("丰收粮油批发", text(list.getChildAt(2), R.id.title));

        // the remark, through the swipe menu's first item and EditRemarksDialog; an empty one is refused
        swipeMenu(list, 1).getChildAt(0).performClick();
        // The remark dialog is taken as the latest dialog Robolectric saw shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText remarks = dialog.findViewById(R.id.remarks);
        // Whitespace only counts as an empty remark.
        remarks.setText("  ");
        click(dialog.findViewById(R.id.ensure));
        waitFor(() -> "请输入备注".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the dialog open for another try.
        assertTrue(dialog.isShowing());
        remarks.setText("周三送水");
        click(dialog.findViewById(R.id.ensure));
        // Success shows first in the list's own item, which gets the new remarks; the row text is
        // read only after settle has redrawn the row.
        waitFor(() -> "周三送水".equals(((UserDto) list.getItemAtPosition(1)).getRemarks()));
        settle();
        assertEquals("备注：周三送水", text(list.getChildAt(1), R.id.note));

        // delete, through the second item, after the confirmation
        swipeMenu(list, 2).getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 2, the merchant appended by the pull up, is gone once the positive button is
        // pressed, which leaves two rows.
        waitFor(() -> list.getCount() == 2);

        // The rows are laid out again after the removal, before row 0's button is used.
        settle();
        click(list.getChildAt(0).findViewById(R.id.go_place_order));
        // nextStarted gives the intent the go-order button made the app start.
        Intent go = nextStarted();
        assertEquals(SupplierDetailActivity.class.getName(), go.getComponent().getClassName());
        // Row 0 is the account's original supplier, and its UserDto goes along as a parcelable
        // extra with id 1.
        assertEquals(1, (int) ((UserDto) go.getParcelableExtra("cn.brisalin.order.EXTRA_GO_PLACE_ORDER_ID")).getId());
    }

    @Test
    public void searchPagedAndAddWithCode() throws Exception {
        // Logs in only to set the session. The screen gets its own controller so that it can be
        // taken through pause, stop and destroy at the end.
        logIn("shop@example.com", "shop1234");
        ActivityController<SupplierAddActivity> screen = Robolectric.buildActivity(SupplierAddActivity.class, new Intent()).setup();
        SupplierAddActivity add = screen.get();
        ListView list = add.findViewById(R.id.list_view);
        SwipeRefreshLayout pull = add.findViewById(R.id.swipe_refresh_view);
        ((EditText) add.findViewById(R.id.search)).setText("批发");
        // Typing the search text alone starts the query, and two merchants match.
        waitFor(() -> list.getCount() == 2 && !pull.isRefreshing());

        // a merchant with a matching name signs up: a pull up brings the next page
        post("/client/user/regist", "account", "oil@example.com", "loginPwd", "00abcdef00", "become", "0",
                "wechat", "4711", "name", "放心批发部");
        // The newly registered merchant, whose name contains the search text, comes only on the
        // page after the two rows held, so a pull up brings the count to 3.
        drag(pull, 100, 300, 0, -250);
        waitFor(() -> list.getCount() == 3);
        settle();
        // Row 0 is already a supplier of this account, so its button offers ordering.
        assertEquals("去订货", text(list.getChildAt(0), R.id.go_place_order));
        View grain = list.getChildAt(1);
        assertEquals("丰收粮油批发", text(grain, R.id.title));
        // Row 1 is not yet a supplier, so its button offers adding it.
        assertEquals("添加供应商", text(grain, R.id.go_place_order));

        // a wrong verification code fails with the server's message; the right one adds the merchant
        click(grain.findViewById(R.id.go_place_order));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.remarks)).setText("1234");
        // The code goes into the field with the remarks id, the same id the remark dialog uses.
        click(dialog.findViewById(R.id.ensure));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure isCollect stays "1", the value that goes with the adding button.
        assertEquals("1", ((UserDto) list.getItemAtPosition(1)).getIsCollect());

        // Each try opens a new dialog, so the latest one is fetched again.
        click(grain.findViewById(R.id.go_place_order));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.remarks)).setText("2960");
        click(dialog.findViewById(R.id.ensure));
        // isCollect turning "0" marks the merchant as added, and once the row is redrawn its
        // button offers ordering.
        waitFor(() -> "0".equals(((UserDto) list.getItemAtPosition(1)).getIsCollect()));
        settle();
        assertEquals("去订货", text(list.getChildAt(1), R.id.go_place_order));

        // closed, the screen hears of supplier changes no more
        screen.pause().stop().destroy();
        // LocalBroadcastManager.sendBroadcast returns false when no receiver matches, so this
        // holds only if the destroyed screen unregistered its receiver and nothing else in the app
        // listens for this action.
        assertFalse(LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("cn.brisalin.order.ACTION_SUPPLIER_STATE_ID")));
    }
}
