/*
 * Tests the supplier detail screen, goods search and shopping cart as the shop account against the
 * backend replacement. Before each test the static cart is emptied and the merchant row is fetched
 * from the suppliers list, the same object the app passes when a supplier is opened. Helpers open
 * the screen with the backend held, read rows through the visible children, fill the add-goods
 * dialog and swipe cart rows to reach their menu. All three tests share OrderApp.cartGoods and
 * check it through the screens' badges, totals and markings.
 */
package cn.brisalin.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cn.brisalin.order.core.OrderApp;
import cn.brisalin.order.myorder.MyOrderDetailActivity;
import cn.brisalin.order.supplier.GoodsSearchActivity;
import cn.brisalin.order.supplier.ShopCartActivity;
import cn.brisalin.order.supplier.SupplierDetailActivity;
import cn.brisalin.order.supplier.fragment.HistoryFragment;
import cn.brisalin.order.supplier.fragment.SupplierInfoFragment;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;
import cn.brisalin.orderhttplibrary.dto.OrderDetailsDto;
import cn.brisalin.orderhttplibrary.dto.OrderDto;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.response.MerchantListResponse;
import cn.brisalin.orderhttplibrary.response.MyOrderListResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Supplier detail, goods search and cart, as the shop, at its supplier 鲜果批发行. */
public class SupplierDetailTest extends AppTestBase {
    /**
     * The logged-in shop's token, needed for the direct backend posts.
     */
    private String token;
    private UserDto merchant;
    /**
     * Kept so a test can drive the screen through pause, stop and destroy after it has finished.
     */
    private ActivityController<SupplierDetailActivity> screen;

    @Before
    public void logInAsTheShop() throws IOException {
        // cartGoods is static, so one test's leftovers would change the counts another test
        // asserts.
        OrderApp.cartGoods.clear();
        logIn("shop@example.com", "shop1234");
        token = UserSession.getInstance(app()).getUser().getToken();
        // the merchant as the suppliers list has it (SupplierAdapter's "go order" passes that row)
        merchant = new Gson().fromJson(post("/client/user/merchantList", "id", 4, "start", 0, "limit", 10, "token", token),
                MerchantListResponse.class).getUserList().get(0);
    }

    private SupplierDetailActivity openSupplier() {
        SupplierDetailActivity a;
        // the backend waits while this holds its lock: the screen lays out its tabs before the catalogue's
        // answer comes, as it does on a device (an answer before that finds no catalogue tab to tell)
        synchronized (server) {
            screen = Robolectric.buildActivity(SupplierDetailActivity.class, new Intent(app(), SupplierDetailActivity.class)
                    .putExtra("cn.brisalin.order.EXTRA_GO_PLACE_ORDER_ID", merchant));
            // setup runs create, start and resume, so the tabs exist before the held backend can
            // answer once the lock is released.
            a = screen.setup().get();
            settle();
        }
        ListView goods = a.findViewById(R.id.list_view_category_detail);
        // The first catalogue holds three goods, which later asserts rely on.
        waitFor(() -> goods.getCount() == 3);
        return a;
    }

    private View row(ListView list, int position) {
        settle();
        // getChildAt counts only laid-out rows, so the adapter position is shifted by the first
        // visible one; settling first makes the layout match the latest data.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private String name(ListView list, int position) {
        return ((GoodsDto) list.getItemAtPosition(position)).getName();
    }

    private void showCatalog(SupplierDetailActivity a, int position, String firstGoods) {
        ListView catalogs = a.findViewById(R.id.list_view_category);
        // The row view, its position and the same number as its id are passed, as a real tap would
        // pass them.
        catalogs.performItemClick(row(catalogs, position), position, position);
        ListView goods = a.findViewById(R.id.list_view_category_detail);
        // The goods list refills asynchronously; waiting for a named first goods, not just a
        // non-zero count, keeps the previous catalogue's rows from passing the check.
        waitFor(() -> goods.getAdapter().getCount() > 0 && firstGoods.equals(name(goods, 0)));
    }

    /** Fills AddGoodsDialog (price null: keep the one offered) and confirms; the dialog. */
    private Dialog fillGoodsDialog(String count, String price) {
        // The latest dialog is the one the caller's last add tap opened, so an add must be tapped
        // first.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.count)).setText(count);
        if (price != null) ((EditText) d.findViewById(R.id.price)).setText(price);
        click(d.findViewById(R.id.ensure));
        // Settling lets the cart and the list markings update before the caller asserts.
        settle();
        return d;
    }

    /** Swipes a cart row left, which shows its menu, and taps the menu's item. */
    private void swipeMenu(ListView list, int position, int item) {
        View r = row(list, position);
        // The drag starts at the row's vertical middle so it stays on that row.
        float y = r.getTop() + r.getHeight() / 2f;
        drag(list, 250, y, -230, 0);
        settle();
        // A positive horizontal scroll on the row shows the menu has slid into view.
        assertTrue(r.getScrollX() > 0);
        // The row's second child holds the menu's items, and item picks among them.
        click(((ViewGroup) ((ViewGroup) r).getChildAt(1)).getChildAt(item));
        settle();
    }

    private View page(SupplierDetailActivity a, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the given type and fails the test if
        // there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    private void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void supplierDetailShowsCatalogHistoryAndInfoAndFillsTheCart() throws IOException {
        // Ordering goods 4 and 5 first gives the history tab its two rows.
        post("/client/order/add", "merchantId", 1, "userId", 4, "goodsId", "4,5", "goodsCount", "1,2", "price", "25.8,32",
                "remarks", "", "token", token);
        SupplierDetailActivity a = openSupplier();
        assertEquals("鲜果批发行", ((TextView) a.findViewById(R.id.title)).getText().toString());
        ListView catalogs = a.findViewById(R.id.list_view_category);
        ListView goods = a.findViewById(R.id.list_view_category_detail);
        assertEquals(2, catalogs.getCount());
        assertEquals("红富士苹果", name(goods, 0));
        // a pull up at the list's end asks for the page after the 3 held: nothing more, and nothing twice
        int[] loads = {0};
        goods.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Each onChanged counts one refill of the goods adapter.
                loads[0]++;
            }
        });
        // Position 2 is the last of the three goods, so the drag below happens at the list's end.
        goods.setSelection(2);
        settle();
        drag((View) goods.getParent(), 100, 250, 0, -200);
        // Exactly one refill with the count still 3 shows the next page was empty and nothing was
        // appended twice.
        waitFor(() -> loads[0] == 1);
        assertEquals(3, goods.getCount());
        // the goods bought before
        ListView history = page(a, HistoryFragment.class).findViewById(R.id.list_view);
        waitFor(() -> history.getCount() == 2);
        assertEquals("核桃", name(history, 0));
        assertEquals("红枣", name(history, 1));

        showCatalog(a, 1, "核桃");
        assertEquals(2, goods.getCount());
        click(row(goods, 0).findViewById(R.id.add));
        EditText price = ShadowDialog.getLatestDialog().findViewById(R.id.price);
        assertEquals("25.80", price.getText().toString());
        fillGoodsDialog("3", "25.888");
        // 25.888 becomes 25.88, not 25.89: the typed price is cut to two decimals rather than
        // rounded, and that cut value is what the cart holds.
        assertEquals("25.88", price.getText().toString());
        assertEquals(1, OrderApp.cartGoods.size());
        assertEquals(Integer.valueOf(3), OrderApp.cartGoods.get(0).getCount());
        assertEquals("25.88", OrderApp.cartGoods.get(0).getPriceNew());
        TextView badge = a.findViewById(R.id.shopping_cart_size);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, row(goods, 0).findViewById(R.id.delete).getVisibility());
        // The history row of the same goods is marked too, so the marking follows the cart across
        // tabs.
        assertTrue(((GoodsDto) history.getItemAtPosition(0)).isSelect());
        // an empty count is refused
        click(row(goods, 1).findViewById(R.id.add));
        Dialog d = fillGoodsDialog("", null);
        waitForToast("请输入商品下单的数量");
        // The dialog stays open on a refused count, so the same one is refilled below.
        assertTrue(d.isShowing());
        // so are a count of zeros and one past nine digits
        for (String count : new String[]{"000", "99999999999"}) {
            fillGoodsDialog(count, null);
            waitForToast("请输入正确的商品数量");
            assertTrue(d.isShowing());
        }
        // Cancelling adds nothing, so the cart still holds only the goods added above.
        click(d.findViewById(R.id.cancel));
        assertEquals(1, OrderApp.cartGoods.size());

        // looking at the other tabs keeps the cart
        TabLayout tabs = a.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        settle();
        tabs.getTabAt(2).select();
        settle();
        View info = page(a, SupplierInfoFragment.class);
        assertEquals("王强", text(info, R.id.name));
        assertEquals("13800000001", text(info, R.id.phone));
        assertEquals("南京市鼓楼区中山路100号", text(info, R.id.address));
        assertEquals("鲜果批发行", text(info, R.id.company_name));
        tabs.getTabAt(0).select();
        settle();
        assertEquals(1, OrderApp.cartGoods.size());

        // leaving with goods in the cart asks first
        click(a.findViewById(R.id.back));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(a.isFinishing());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        assertTrue(a.isFinishing());
        // The cart is emptied only when the screen is destroyed, so the lifecycle is driven to the
        // end before the check.
        screen.pause().stop().destroy();
        assertTrue(OrderApp.cartGoods.isEmpty());
    }

    @Test
    public void goodsSearchFindsTheSuppliersGoodsByName() {
        SupplierDetailActivity a = openSupplier();
        click(a.findViewById(R.id.search));
        GoodsSearchActivity s = start(GoodsSearchActivity.class, nextStarted());
        EditText search = s.findViewById(R.id.search);
        // With the field empty, searching must only toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("请输入商品名称进行搜索");
        search.setText("红");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = s.findViewById(R.id.list_view);
        waitFor(() -> list.getCount() == 2);
        assertEquals("红富士苹果", name(list, 0));
        assertEquals("红枣", name(list, 1));
        click(row(list, 1).findViewById(R.id.add));
        fillGoodsDialog("2", null);
        assertEquals("红枣", OrderApp.cartGoods.get(0).getName());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.delete).getVisibility());

        // searching again empties the list at once: no row of the old goods stays to be tapped before the answer
        synchronized (server) {
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            settle();
            // While the backend is held no answer can arrive, so an empty list can only come from
            // clearing it before the request.
            assertEquals(0, list.getChildCount());
        }
        waitFor(() -> list.getCount() == 2);
        // an empty search keeps the goods shown
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The count is read at once with no wait, so the empty search must leave the list
        // untouched.
        assertEquals(2, list.getAdapter().getCount());

        // the apple in the cart twice, as two adds leave it: its delete takes out both, and the catalogue unmarks it
        click(row(list, 0).findViewById(R.id.add));
        fillGoodsDialog("1", null);
        // Index 1 is the apple just added after the dates; adding the same object again stands for
        // two adds of it.
        OrderApp.cartGoods.add(OrderApp.cartGoods.get(1));
        ListView catalogue = a.findViewById(R.id.list_view_category_detail);
        // The catalogue on the supplier screen behind the search shares the marking.
        assertTrue(((GoodsDto) catalogue.getItemAtPosition(0)).isSelect());
        click(row(list, 0).findViewById(R.id.delete));
        settle();
        // Both apple entries are gone and only the dates remain.
        assertEquals(1, OrderApp.cartGoods.size());
        assertFalse(((GoodsDto) catalogue.getItemAtPosition(0)).isSelect());
    }

    @Test
    public void cartSortsTotalsModifiesDeletesAndPlacesTheOrder() throws IOException {
        SupplierDetailActivity a = openSupplier();
        ListView goods = a.findViewById(R.id.list_view_category_detail);
        showCatalog(a, 1, "核桃");
        click(row(goods, 0).findViewById(R.id.add));
        // Walnuts at the offered 25.80: 3 × 25.80 = 77.40.
        fillGoodsDialog("3", null);
        showCatalog(a, 0, "红富士苹果");
        click(row(goods, 1).findViewById(R.id.add));
        // The catalogue's second goods at a typed 60: 2 × 60 = 120.
        fillGoodsDialog("2", "60");
        click(row(goods, 0).findViewById(R.id.add));
        fillGoodsDialog("1", null);
        click(a.findViewById(R.id.order_detail));
        ShopCartActivity c = start(ShopCartActivity.class, nextStarted());

        // catalogue 1 before 2, then by pinyin initials (h before x)
        ListView list = c.findViewById(R.id.swipe_menu_list_view);
        assertEquals("红富士苹果", name(list, 0));
        assertEquals("香蕉", name(list, 1));
        assertEquals("核桃", name(list, 2));
        TextView count = c.findViewById(R.id.total_count), total = c.findViewById(R.id.total_price);
        assertEquals("合计：6", count.getText().toString());
        // 286.40 = 77.40 + 120 + 89.00, so the apple at its offered price contributes 89.00, and
        // the count is 3 + 2 + 1 = 6.
        assertEquals("286.40", total.getText().toString());

        // a row's swipe menu: 0 modifies (the goods dialog), 1 deletes
        swipeMenu(list, 1, 0);
        assertEquals("2", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.count)).getText().toString());
        fillGoodsDialog("4", null);
        assertEquals("合计：8", count.getText().toString());
        // Count 4 at 60 adds 120: 286.40 + 120 = 406.40, and the count goes from 6 to 8.
        assertEquals("406.40", total.getText().toString());
        // Deleting row 0 removes the apple: 406.40 - 89.00 = 317.40, and the count goes from 8 to
        // 7.
        swipeMenu(list, 0, 1);
        assertEquals(2, OrderApp.cartGoods.size());
        assertEquals("合计：7", count.getText().toString());
        assertEquals("317.40", total.getText().toString());

        ((EditText) c.findViewById(R.id.remarks)).setText("morning");
        click(c.findViewById(R.id.order_ok));
        Intent[] next = new Intent[1];
        // nextStarted consumes the intent, so the lambda stores what it took in the array for use
        // after the wait.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertTrue(c.isFinishing());
        assertTrue(OrderApp.cartGoods.isEmpty());
        assertEquals(MyOrderDetailActivity.class.getName(), next[0].getComponent().getClassName());
        OrderDto placed = next[0].getParcelableExtra("cn.brisalin.order.EXTRA_ORDER_INFO_ID");
        MyOrderDetailActivity detail = start(MyOrderDetailActivity.class, next[0]);
        assertEquals("合计：7", ((TextView) detail.findViewById(R.id.total_count)).getText().toString());

        // the backend holds the order
        OrderDto held = new Gson().fromJson(post("/client/user/orderList", "userId", 4, "start", 0, "limit", 10, "token", token),
                MyOrderListResponse.class).getOrderList().get(0);
        assertEquals(placed.getOrderNo(), held.getOrderNo());
        assertEquals("morning", held.getRemarks());
        assertEquals(2, held.getGoodsDetail().size());
        // The first line is the banana, carrying the modified count and the typed price, so both
        // edits reached the backend.
        OrderDetailsDto line = held.getGoodsDetail().get(0);
        assertEquals("香蕉", line.getGoodsName());
        assertEquals(Integer.valueOf(4), line.getCount());
        assertEquals(60.0, line.getPrice(), 0.001);
    }
}
