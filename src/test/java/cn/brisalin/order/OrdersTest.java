/*
 * End-to-end tests against the stub server through AppTestBase. Orders are placed with direct HTTP
 * posts and then listed in HomeActivity's tabs, with a pull up loading the next page. Rows are
 * opened as details through the recorded activity-for-result intent. For a merchant, orders are
 * moved through accept, ship and reject, each confirmed in a dialog. waitFor polls throughout
 * because answers arrive after the triggering call returns.
 */
package cn.brisalin.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.common.util.MD5;

import java.util.TimeZone;

import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.order.myorder.MyOrderDetailActivity;
import cn.brisalin.order.receiveorder.ReceiveOrderDetailActivity;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.OrderDto;
import cn.brisalin.support.swipe.SwipeRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shop's orders with their read-only detail; a merchant's received orders accepted, rejected, shipped. */
public class OrdersTest extends AppTestBase {

    /** The shop places n orders with merchant 1 (apples 2, bananas 1) over HTTP; returns its token. */
    private String placeOrders(String token, int n) throws Exception {
        if (token == null) {
            // The login post sends the MD5 of the password with "00" added on both sides, and the
            // token is read from userInfo.
            token = post("/client/user/login", "account", "shop@example.com", "loginPwd", "00" + MD5.md5("shop1234") + "00")
                    .getAsJsonObject("userInfo").get("token").getAsString();
        }
        for (int i = 1; i <= n; i++) {
            // Goods ids, counts and prices are parallel comma lists. Each order totals 2 × 89.0 +
            // 1 × 65.5 = 243.5 over 3 items, which the detail below expects.
            post("/client/order/add", "userId", 4, "token", token, "merchantId", 1, "goodsId", "1,2", "goodsCount", "2,1",
                    "price", "89.0,65.5", "remarks", "第" + i + "单");
        }
        return token;
    }

    /** Switches HomeActivity to a tab by tapping its label; returns the view of the tab's fragment. */
    private View openTab(HomeActivity home, int title) throws Exception {
        String tag = home.getString(title);
        // Each label's tag is the tab's title string. The fragment is added later, so the test
        // waits until the tag can be found.
        click(home.findViewById(R.id.indicator).findViewWithTag(tag));
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return home.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void myOrdersPagedAndDetail() throws Exception {
        HomeActivity home = start(HomeActivity.class, logIn("shop@example.com", "shop1234"));
        placeOrders(UserSession.getInstance(home).getUser().getToken(), 11);
        View tab = openTab(home, R.string.home_nav_tag_my_order);
        ListView list = tab.findViewById(R.id.list_view);
        SwipeRefreshLayout pull = tab.findViewById(R.id.swipe_refresh_view);
        // The first page holds 10 of the 11 orders.
        waitFor(() -> list.getCount() == 10 && !pull.isRefreshing());

        // at the list's end a pull up loads the next page
        list.setSelection(9);
        settle();
        drag(pull, 100, 300, 0, -250);
        waitFor(() -> list.getCount() == 11);
        // Row 10 holds the first order placed, so pages run newest first.
        assertEquals("第1单", ((OrderDto) list.getItemAtPosition(10)).getRemarks());

        list.setSelection(0);
        settle();
        clickRow(list, 0);
        // The row starts the detail for a result, and the test launches that intent itself.
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        MyOrderDetailActivity detail = start(MyOrderDetailActivity.class, open);
        assertEquals("待处理", text(detail.getWindow().getDecorView(), R.id.state));
        assertEquals("公司：鲜果批发行", text(detail.getWindow().getDecorView(), R.id.company_name));
        assertEquals("备注：第11单", text(detail.getWindow().getDecorView(), R.id.remarks));
        assertEquals("合计：3", text(detail.getWindow().getDecorView(), R.id.total_count));
        assertEquals("243.5", text(detail.getWindow().getDecorView(), R.id.total_price));
        ListView goods = detail.findViewById(R.id.detail_listview);
        settle();
        // The three rows are the header and the two goods, so row 1 is the first goods.
        assertEquals(3, goods.getCount());
        assertEquals("红富士苹果", text(goods.getChildAt(1), R.id.title));

        // the order's day in the phone's own time zone: 20:00 in Beijing on 16 December is still that day
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // The order is copied to a JSON tree with only addTime replaced, then parsed back, so
            // every other field stays as listed.
            JsonObject evening = new Gson().toJsonTree(open.getParcelableExtra("cn.brisalin.order.EXTRA_ORDER_INFO_ID")).getAsJsonObject();
            evening.addProperty("addTime", 1797422400000L);
            detail = start(MyOrderDetailActivity.class, new Intent(app(), MyOrderDetailActivity.class)
                    .putExtra("cn.brisalin.order.EXTRA_ORDER_INFO_ID", new Gson().fromJson(evening, OrderDto.class)));
            assertEquals("时间：2026-12-16", text(detail.getWindow().getDecorView(), R.id.place_order_time));
        } finally {
            // The default zone is restored in finally so later tests keep the JVM's own zone.
            TimeZone.setDefault(zone);
        }
    }

    /** Opens a received order's detail from the list row. */
    private ReceiveOrderDetailActivity openReceived(HomeActivity home, ListView list, int row) throws Exception {
        settle();
        clickRow(list, row);
        // The intent recorded for the click is taken and started, because Robolectric does not
        // start it by itself.
        return start(ReceiveOrderDetailActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
    }

    /** Taps a detail button and confirms the dialog it asks. */
    private void confirmed(View button) throws Exception {
        click(button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void receivedOrdersAcceptShipRejectAndListReloads() throws Exception {
        // With no token, placeOrders logs the shop in itself, before the merchant's login replaces
        // the session.
        placeOrders(null, 2);
        HomeActivity home = start(HomeActivity.class, logIn("fruit@example.com", "fruit123"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.receive_order).getVisibility());
        ListView list = openTab(home, R.string.home_nav_tag_receive_order).findViewById(R.id.list_view);
        waitFor(() -> list.getCount() == 2);

        // the newest order: accepted, then shipped
        ReceiveOrderDetailActivity detail = openReceived(home, list, 0);
        // state is the header's status view inside the activity, which is why text is read with
        // the same id.
        View state = detail.findViewById(R.id.state), yes = detail.findViewById(R.id.order_yes);
        View no = ((View) yes.getParent()).findViewById(R.id.order_no);
        assertEquals("待处理", text(state, R.id.state));
        confirmed(yes);
        waitFor(() -> "已接受".equals(text(state, R.id.state)));
        // After acceptance the same button turns into the ship step, and reject is hidden.
        assertEquals("确认发货", text(yes, R.id.order_yes));
        assertEquals(View.GONE, no.getVisibility());
        confirmed(yes);
        waitFor(() -> "已完成".equals(text(state, R.id.state)));
        // Shipping completes the order, and no action is left.
        assertEquals(View.GONE, yes.getVisibility());

        // the other one rejected; the list reloads on the detail's result
        detail = openReceived(home, list, 1);
        View state2 = detail.findViewById(R.id.state);
        confirmed(((View) detail.findViewById(R.id.order_yes).getParent()).findViewById(R.id.order_no));
        waitFor(() -> "已拒绝".equals(text(state2, R.id.state)));
        Intent open = new Intent(home, ReceiveOrderDetailActivity.class);
        // Feeding the detail's result code back to home stands for the detail finishing, which is
        // what makes the list reload.
        shadowOf(home).receiveResult(open, shadowOf(detail).getResultCode(), null);
        // Status "2" on row 1 shows that the reloaded list holds the rejection.
        waitFor(() -> "2".equals(((OrderDto) list.getItemAtPosition(1)).getStatus()));
        settle();
        assertEquals("已完成", text(list.getChildAt(0), R.id.state));
        assertEquals("已拒绝", text(list.getChildAt(1), R.id.state));
    }
}
