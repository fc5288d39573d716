/*
 * Lists goods already ordered from the merchant in pages of ten. They load at once in onViewReady
 * and again on swipes, and responses go through BuyHistoryCallback into historyList.
 * HistoryUpdateReceiver listens for two local actions: the goods-list one re-marks items found in
 * OrderApp.cartGoods, and the history one reloads from the start. Unlike CategoryFragment, this
 * fragment leaves the shared cart untouched when its view is destroyed.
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
import cn.brisalin.order.supplier.adapter.GoodsAdapter;
import cn.brisalin.orderhttplibrary.api.OrderHttpApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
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

@ContentView(R.layout.fragment_history)
public class HistoryFragment extends BaseFragment {

    /**
     * Also used as the log tag by BuyHistoryCallback and HistoryUpdateReceiver.
     */
    static final String TAG = HistoryFragment.class.getCanonicalName();
    @ViewInject(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.list_view)
    private ListView listView;
    private UserDto merchant;
    private BroadcastReceiver receiver;

    /**
     * Number of history rows held, which is the start index for the next bottom-swipe page.
     */
    int offset = 0;
    private final int pageSize = 10;
    //获取商户的信息了  请求参数里边不需要catalogId
    final ArrayList<GoodsDto> historyList = new ArrayList<>();
    /**
     * Shares historyList by reference, so changes need a notifyDataSetChanged call to show.
     */
    final GoodsAdapter historyAdapter = new GoodsAdapter(historyList);

    private void registerReceiver() {
        if (null == receiver) {
            receiver = new HistoryUpdateReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.brisalin.order.ACTION_UPDATE_GOODS_LIST_ID");
        // The second action makes HistoryUpdateReceiver reload from the server rather than only
        // re-mark rows.
        intentFilter.addAction("cn.brisalin.order.ACTION_UPDATE_HISTORY_GOODS_LIST_ID");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (null != receiver) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
        receiver = null;
    }

    final void updateSelection() {
        Log.d(TAG, "updateCheck: size==" + OrderApp.cartGoods.size());
        if (OrderApp.cartGoods.size() > 0) {
            for (GoodsDto goods : historyList) {
                goods.setSelect(false);
            }
            // Same id matching as in CategoryFragment: a history row is marked when any cart entry
            // has an equal id.
            for (int i = 0; i < OrderApp.cartGoods.size(); i++) {
                for (int j = 0; j < historyList.size(); j++) {
                    //在历史订单里边看到已经订购的商品
                    if (OrderApp.cartGoods.get(i).getId().equals(historyList.get(j).getId())) {
                        historyList.get(j).setSelect(true);
                    }
                }
            }
        } else if (OrderApp.cartGoods.size() == 0) {
            for (GoodsDto goods : historyList) {
                goods.setSelect(false);
            }
        }
    }

    /**
     * @param refresh 用于判断是否清空列表
     */
    void loadHistory(final boolean refresh) {
        UserSession session = UserSession.getInstance(getActivity());
        // Without a logged-in user the request is skipped and only a toast is shown.
        if (!session.isLoggedIn()) {
            ToastUtil.showText(getActivity(), "未找到登录的用户");
            return;
        }
        String token = session.getUser().getToken();
        int merchId = merchant.getId();
        int userId = session.getUser().getId();
        // The start is 0 on refresh, otherwise offset; for example, 10 rows held gives start 10
        // and limit 10.
        RequestHelper.getClientApi().getHistoryOrder(token, merchId, userId, refresh ? 0 : offset, pageSize, new BuyHistoryCallback(this, refresh));
    }

    @Event(value = R.id.swipe_refresh_view, type = OnSwipeRefreshListener.class)
    private void onRefresh(SwipeDirection direction, boolean isRefresh) {
        // Only top and bottom swipes trigger loads.
        if (direction == SwipeDirection.TOP) {
            loadHistory(true);
        } else if (direction == SwipeDirection.BOTTOM) {
            loadHistory(false);
        }
    }


    @Override
    public void onViewReady() {
        super.onViewReady();
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Must be set before loadHistory, which reads the merchant's id.
        merchant = getArguments().getParcelable("cn.brisalin.order.EXTRA_MERCHANT_INFO_ID");
        listView.setAdapter(historyAdapter);
        // The first page is requested before the receiver is registered, so broadcasts sent before
        // registration are not seen.
        loadHistory(true);
        //订购完毕之后 更新选中状态
        registerReceiver();
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerReceiver in onViewReady so the receiver stops holding this fragment
        // once its view is gone.
        unregisterReceiver();
        super.onDestroyView();
    }
}
