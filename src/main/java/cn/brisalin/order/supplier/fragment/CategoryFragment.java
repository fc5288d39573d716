/*
 * Shows a supplier's catalogs in one list and the goods of the selected catalog in another,
 * loading goods in pages of ten. onViewReady takes the catalogs and merchant from the arguments.
 * The first goods load happens when SupplierDetailActivity triggers CatalogLoadedListener, and
 * later loads come from catalog clicks and swipes. Responses go through CategoryDetailCallback
 * into goodsList. Each item's select flag mirrors OrderApp.cartGoods and is recomputed after every
 * page and every goods-list broadcast caught by GoodsListUpdateReceiver. Leaving the view
 * unregisters that receiver and empties the shared cart.
 */
package cn.brisalin.order.supplier.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.ListView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseFragment;
import cn.brisalin.order.core.OrderApp;
import cn.brisalin.order.supplier.SupplierDetailActivity;
import cn.brisalin.order.supplier.adapter.CatalogAdapter;
import cn.brisalin.order.supplier.adapter.GoodsAdapter;
import cn.brisalin.orderhttplibrary.api.OrderHttpApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.dto.CatalogDto;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.util.ToastUtil;
import cn.brisalin.support.swipe.OnSwipeRefreshListener;
import cn.brisalin.support.swipe.SwipeDirection;
import cn.brisalin.support.swipe.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_category)
public class CategoryFragment extends BaseFragment {

    static final String TAG = CategoryFragment.class.getSimpleName();
    @ViewInject(R.id.list_view_category)
    private ListView categoryListView;
    @ViewInject(R.id.list_view_category_detail)
    private ListView goodsListView;
    @ViewInject(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Filled in onViewReady from the arguments; catalogId is the catalog sent with each goods
     * request.
     */
    ArrayList<CatalogDto> catalogs;
    CatalogAdapter categoryAdapter;
    int catalogId;        //当前分类的id
    /**
     * Starts at 0, so a click on the first row is ignored until another row has been chosen.
     */
    int selectedPosition;  //选中的位置
    private UserDto merchant;
    private BroadcastReceiver receiver;


    /**
     * Number of goods rows held; used as the start index of the next page.
     */
    int offset = 0;
    private final int pageSize = 10;
    /**
     * The same list object backs goodsAdapter, so callers change it in place and then call
     * notifyDataSetChanged.
     */
    final ArrayList<GoodsDto> goodsList = new ArrayList<>();
    final GoodsAdapter goodsAdapter = new GoodsAdapter(goodsList);

    private void registerReceiver() {
        // Reuses an existing receiver object; a fresh one is made only after unregisterReceiver
        // has cleared the field.
        if (null == receiver) {
            receiver = new GoodsListUpdateReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.brisalin.order.ACTION_UPDATE_GOODS_LIST_ID");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);

    }

    /**
     * All flags are cleared first, so goods that left the cart lose their mark.
     */
    final void updateSelection() {
        Log.d(TAG, "updateCheck: size==" + OrderApp.cartGoods.size());
        //仅仅更新一下购物车里面有的数据
        if (OrderApp.cartGoods.size() > 0) {
            for (GoodsDto goods : goodsList) {
                goods.setSelect(false);
            }
            // Matching is by id with equals, across every cart entry and every row. For example,
            // cart ids {5, 9} against rows {3, 5} mark only the row with id 5.
            for (int i = 0; i < OrderApp.cartGoods.size(); i++) {
                for (int j = 0; j < goodsList.size(); j++) {
                    Log.d(TAG, "onReceive: 购物车 匹配id==" + goodsList.get(j).getId() + "  匹配结果==" + OrderApp.cartGoods.get(i).getId().equals(goodsList.get(j).getId()) + "\n");
                    if (OrderApp.cartGoods.get(i).getId().equals(goodsList.get(j).getId())) {
                        goodsList.get(j).setSelect(true);
                    }

                }
            }
        } else if (OrderApp.cartGoods.size() == 0) {
            for (GoodsDto goods : goodsList) {
                goods.setSelect(false);
            }
        }
    }

    private void unregisterReceiver() {
        if (null != receiver) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
        // Nulling the field lets the next registerReceiver build a new receiver.
        receiver = null;
    }

    /**
     * @param refresh 用于判断是否清空列表
     */
    void loadCategoryDetail(final boolean refresh) {
        // merchant is set in onViewReady, so this must not run before it.
        int merchantId = merchant.getId();
        Log.d(TAG, "getCategoryDetail: merchantId==" + merchantId +
                "  mCatalogId==" + catalogId +
                " start==" + offset +
                "  limit==" + pageSize);
        UserSession session = UserSession.getInstance(getActivity());
        // Without a logged-in user no request is sent and the swipe spinner is left as it is.
        if (!session.isLoggedIn()) {
            ToastUtil.showText(getActivity(), "未找到登录的用户");
            return;
        }
        String token = session.getUser().getToken();
        int userId = session.getUser().getId();
        // A refresh always asks from 0; otherwise the start is offset, for example 20 with limit
        // 10 once two pages are loaded.
        RequestHelper.getClientApi().getGoodsList(merchantId, catalogId, refresh ? 0 : offset, pageSize, userId, token, new CategoryDetailCallback(this, refresh));
    }

    @Event(value = R.id.swipe_refresh_view, type = OnSwipeRefreshListener.class)
    private void onRefresh(SwipeDirection direction, boolean isRefresh) {
        // Only top and bottom swipes load data; other directions are ignored.
        if (direction == SwipeDirection.TOP) {
            loadCategoryDetail(true);
        } else if (direction == SwipeDirection.BOTTOM) {
            loadCategoryDetail(false);
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // The catalog list and the merchant come from the fragment arguments under these keys.
        catalogs = getArguments().getParcelableArrayList("cn.brisalin.order.EXTRA_GOODS_CATALOG_ID");
        categoryAdapter = new CatalogAdapter(catalogs);
        categoryListView.setAdapter(categoryAdapter);
        merchant = getArguments().getParcelable("cn.brisalin.order.EXTRA_MERCHANT_INFO_ID");
        goodsListView.setAdapter(goodsAdapter);
        ((SupplierDetailActivity) getActivity()).setRefreshListener(new CatalogLoadedListener(this));
        categoryListView.setOnItemClickListener(new CategoryItemClickListener(this));
        //订购完毕之后 更新选中状态
        registerReceiver();
    }

    @Override
    public void onDestroyView() {
        unregisterReceiver();
        // Empties OrderApp.cartGoods, the list shared with AddGoodsDialog and HistoryFragment,
        // whenever this fragment's view is destroyed.
        OrderApp.cartGoods.clear();
        super.onDestroyView();
    }
}
