/*
 * Search screen that lists a merchant's goods matching the typed text, ten per request, and marks
 * the ones already in the shared cart. The keyboard search action or a pull from the top starts
 * over from offset zero, and a pull from the bottom asks for more starting at totalCount.
 * GoodsSearchCallback puts replies into goodsList, updates totalCount and calls updateCheckState
 * before the adapter redraws. Every search reads the merchant id from the object passed in the
 * launching intent.
 */
package cn.brisalin.order.supplier;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.order.core.OrderApp;
import cn.brisalin.order.supplier.adapter.GoodsAdapter;
import cn.brisalin.orderhttplibrary.api.OrderHttpApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.util.ToastUtil;
import cn.brisalin.support.swipe.OnSwipeRefreshListener;
import cn.brisalin.support.swipe.SwipeDirection;
import cn.brisalin.support.swipe.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_goods_search)
public class GoodsSearchActivity extends BaseActivity {
    private static final String TAG = GoodsSearchActivity.class.getSimpleName();

    @ViewInject(R.id.list_view)
    private ListView listView;

    @ViewInject(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.search)
    private EditText searchInput;

    /**
     * Shared with GoodsSearchCallback, which fills it; the adapter reads this same list, so it
     * must be notified after any change.
     */
    final ArrayList<GoodsDto> goodsList = new ArrayList<>();
    final GoodsAdapter goodsAdapter = new GoodsAdapter(goodsList);

    /**
     * Number of results loaded so far, used as the offset of the next-page request.
     */
    int totalCount = 0;
    private UserDto merchant;

    @Override
    protected void initViews() {
        super.initViews();

        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light
        );

        // Every search takes its merchant id from this extra.
        merchant = getIntent().getParcelableExtra("cn.brisalin.order.EXTRA_SHOPPING_CART_MERCHANT_INFO_ID");

        listView.setAdapter(goodsAdapter);

        setupSearchAction();
    }

    private void setupSearchAction() {
        searchInput.setOnEditorActionListener(new GoodsSearchEditorListener(this));
    }

    void searchGoods(boolean isRefresh) {
        // Loading the next page, or an empty search, keeps the results already shown
        String search = searchInput.getText().toString().trim();
        if (isRefresh && !search.isEmpty()) {
            goodsList.clear();
            goodsAdapter.notifyDataSetChanged();
        }
        // An empty query sends no request, so no callback will stop the spinner; it is stopped
        // here instead.
        if (search.isEmpty()) {
            ToastUtil.showText(this, "请输入商品名称进行搜索");
            swipeRefreshLayout.setRefreshing(false);
        } else {
            int merchantId = merchant.getId();
            Log.d(TAG, "search: merchantId==" + merchantId + "  search==" + search + "  ");

            // The offset is 0 on refresh and totalCount otherwise; for example, after two full
            // pages totalCount is 20, so the next request asks for 10 items starting at 20.
            RequestHelper.getClientApi().searchGoodsList(merchantId, search, isRefresh ? 0 : totalCount, 10, new GoodsSearchCallback(this, isRefresh));
        }

    }

    @Event(R.id.back)
    private void onClick(View view) {
        finishWithAnimation();
    }

    @Event(value = R.id.swipe_refresh_view, type = OnSwipeRefreshListener.class)
    private void onRefresh(SwipeDirection direction, boolean fromMenu) {
        // A pull from the top reloads from the start and a pull from the bottom loads the next
        // page; other directions do nothing.
        if (direction == SwipeDirection.TOP) {
            searchGoods(true);
        } else if (direction == SwipeDirection.BOTTOM) {
            searchGoods(false);
        }
    }

    /**
     * Sets each listed item's select flag to whether an item with an equal id is in
     * OrderApp.cartGoods. All flags are cleared first, then every cart item is compared with every
     * listed item, so the work grows with cart size times list size.
     */
    final void updateCheckState() {
        Log.d(TAG, "updateCheck: size==" + OrderApp.cartGoods.size());
        if (OrderApp.cartGoods.size() > 0) {
            for (GoodsDto d : goodsList) {
                d.setSelect(false);
            }
            for (int i = 0; i < OrderApp.cartGoods.size(); i++) {
                for (int j = 0; j < goodsList.size(); j++) {
                    if (OrderApp.cartGoods.get(i).getId().equals(goodsList.get(j).getId())) {
                        goodsList.get(j).setSelect(true);
                    }
                }
            }
        } else if (OrderApp.cartGoods.size() == 0 ) {
            for (GoodsDto d : goodsList) {
                d.setSelect(false);
            }
        }
    }
}
