/*
 * Shopping cart screen that shows the goods in the app-wide OrderApp.cartGoods list, a footer for
 * order remarks, and totals for quantity and price. The adapter and both totals are built from
 * that one list, and refreshTotals recomputes the totals from whatever it holds. A swipe menu and
 * an item dialog are set up with helper listeners that get this activity. CartRefreshHandler, on
 * the main looper, calls refreshTotals when it receives code 100001. Submitting sends the whole
 * list with the session token, merchant id, user id and trimmed remarks. On destroy, if
 * dataChanged is true, two local broadcasts go out.
 */
package cn.brisalin.order.supplier;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.order.core.OrderApp;
import cn.brisalin.order.image.GoodsCatalogComparator;
import cn.brisalin.order.supplier.adapter.ShopCartAdapter;
import cn.brisalin.order.supplier.dialog.AddGoodsDialog;
import cn.brisalin.orderhttplibrary.api.OrderApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.text.DecimalFormat;
import java.util.Collections;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_shop_cart)
public class ShopCartActivity extends BaseActivity {
    static final String TAG = ShopCartActivity.class.getSimpleName();

    @ViewInject(R.id.swipe_menu_list_view)
    private SwipeMenuListView menuListView;

    @ViewInject(R.id.total_count)
    private TextView totalCountView;
    @ViewInject(R.id.total_price)
    private TextView totalPriceView;

    private UserDto merchant;

    /**
     * Built on OrderApp.cartGoods, the same list both totals are computed from.
     */
    final ShopCartAdapter cartAdapter = new ShopCartAdapter(OrderApp.cartGoods);

    /**
     * Always two decimal places: 12.5 shows as 12.50.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    private View footerView;
    private EditText remarksInput;
    private AddGoodsDialog itemDialog;
    /**
     * When true at destroy time, the cart-changed and goods-list broadcasts are sent.
     */
    boolean dataChanged = false;
    /**
     * Set at the end of initViews.
     */
    Handler handler;

    @Override
    protected void initViews() {
        super.initViews();

        // Sorts the shared cart with GoodsCatalogComparator before the adapter is attached.
        if (OrderApp.cartGoods.size() > 0) {
            GoodsCatalogComparator c = new GoodsCatalogComparator();
            Collections.sort(OrderApp.cartGoods, c);
        }
        Log.d(TAG, "onInitWidget: SHOPPING_CART_LIST==" + OrderApp.cartGoods);
        // Inflated without a parent and added as a footer before setAdapter; it holds the remarks
        // field that submitOrder reads.
        footerView = getLayoutInflater().inflate(R.layout.footer_shop_cart, null);
        remarksInput = (EditText) footerView.findViewById(R.id.remarks);

        menuListView.addFooterView(footerView);
        menuListView.setAdapter(cartAdapter);

        // Fills both totals as soon as the views exist.
        refreshTotals();

        merchant = getIntent().getParcelableExtra("cn.brisalin.order.EXTRA_SHOPPING_CART_MERCHANT_INFO_ID");

        setupSwipeMenu();

        // Runs on the main looper, so refreshTotals touches the views on the UI thread from
        // whatever thread posts to it.
        handler = new CartRefreshHandler(this, Looper.getMainLooper());
    }

    final void refreshTotals() {
        totalCountView.setText("合计：" + String.valueOf(countItems()));
        totalPriceView.setText(priceFormat.format(calcTotalPrice()));
    }

    /**
     * Adds price times count for each item, using the new price when it parses above zero and the
     * base price otherwise. A null count counts as 1 and a null base price as 0. For example, a
     * new price of "3.5" with count 2 adds 7.0, and an empty new price with base price "4" and no
     * count adds 4.0.
     */
    private Double calcTotalPrice() {
        Double price = 0d;
        for (GoodsDto g : OrderApp.cartGoods) {
            String pNew = g.getPriceNew();
            Log.d(TAG, "getTotalPrice: size==" + OrderApp.cartGoods.size());
            // An empty new price reads as 0, so the item falls through to its base price.
            if (pNew != null && Double.parseDouble(pNew.isEmpty() ? "0" : pNew) > 0) {
                // 购物车里是新价格
                price = price
                        + Double.parseDouble(g.getPriceNew())
                        * (g.getCount() == null ? 1 : g.getCount());
            } else {
                price = price
                        + Double.parseDouble(g.getPrice() == null ? "0" : g.getPrice())
                        * (g.getCount() == null ? 1 : g.getCount());
            }
        }
        return price;
    }



    @Event({R.id.back, R.id.order_ok})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                finishWithAnimation();
                break;
            }
            case R.id.order_ok: {
                submitOrder();
                break;
            }
        }
    }

    /**
     * Total quantity, counting each item's count or 1 when the count is null; counts 2, null and 3
     * give 6.
     */
    private int countItems() {
        int cnt = 0;
        for (GoodsDto g : OrderApp.cartGoods) {
            cnt = cnt
                    + (g.getCount() == null ? 1 : g.getCount());
        }
        return cnt;
    }

    private void setupSwipeMenu() {
        ShopCartSwipeMenuCreator creator = new ShopCartSwipeMenuCreator(this);
        menuListView.setMenuCreator(creator);

        ShopCartSwipeListener swipeListener = new ShopCartSwipeListener(this);
        menuListView.setOnMenuItemClickListener(swipeListener);
    }

    /**
     * Without a logged-in session only a toast is shown and nothing is sent.
     */
    private void submitOrder() {
        UserSession session = UserSession.getInstance(this);
        if (!session.isLoggedIn()) {
            ToastUtil.showText(this, "未找到登录的用户");
        } else {
            String token = session.getUser().getToken();

            int merchantId = merchant.getId();
            int userId = session.getUser().getId();
            String remarks = remarksInput.getText().toString().trim();

            RequestHelper.getOrderApi().placeOrder(token, merchantId, userId, OrderApp.cartGoods, remarks, new PlaceOrderCallback(this));
        }
    }

    /**
     * Makes a new dialog on each call and keeps it in itemDialog so that onDestroy can cancel it;
     * the listener is attached after show.
     */
    void showItemDialog(GoodsDto goods) {
        itemDialog = new AddGoodsDialog(this, goods, 1);
        itemDialog.show();
        itemDialog.setListener(new ShopCartCallback(this));
    }

    @Override
    protected void onDestroy() {
        // The broadcasts go out before the dialog is cancelled and before super.onDestroy.
        if (dataChanged) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cn.brisalin.order.ACTION_SHOPPING_CART_ID"));
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cn.brisalin.order.ACTION_UPDATE_GOODS_LIST_ID"));
        }

        if (itemDialog != null) {
            itemDialog.cancel();
            itemDialog = null;
        }
        super.onDestroy();
    }
}
