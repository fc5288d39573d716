/*
 * Shows the logged-in user's orders in a list fed ten at a time from the order service. Pulling
 * from the top reloads from offset zero, and pulling from the bottom requests the next page
 * starting at loadedCount. MyOrderListCallback fills orders, updates loadedCount and the empty
 * view, and notifies the adapter. Tapping an order opens its detail screen, and a return with
 * result code 10002 reloads the list.
 */
package cn.brisalin.order.home.fragments;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseFragment;
import cn.brisalin.order.home.adapter.OrderAdapter;
import cn.brisalin.order.myorder.MyOrderDetailActivity;
import cn.brisalin.orderhttplibrary.api.OrderApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.OrderDto;
import cn.brisalin.orderhttplibrary.util.ToastUtil;
import cn.brisalin.support.swipe.OnSwipeRefreshListener;
import cn.brisalin.support.swipe.SwipeDirection;
import cn.brisalin.support.swipe.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_my_order)
public class MyOrderFragment extends BaseFragment {
    private static final String TAG = MyOrderFragment.class.getSimpleName();
    private final int pageSize = 10;
    @ViewInject(R.id.list_view)
    private ListView listView;
    @ViewInject(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.no_date)
    TextView emptyView;
    /**
     * Package-private so MyOrderListCallback can fill the list the adapter reads and set
     * loadedCount to the number of orders held.
     */
    final ArrayList<OrderDto> orders = new ArrayList<>();
    final OrderAdapter adapter = new OrderAdapter(orders);
    int loadedCount = 0;

    private void loadOrders(boolean isRefresh) {
        UserSession userSession = UserSession.getInstance(getActivity());
        // Without a logged-in user no request is sent and only a toast is shown.
        if (!userSession.isLoggedIn()) {
            ToastUtil.showText(getActivity(), "未找到登录的用户");
            return;
        }

        String token = userSession.getUser().getToken();
        int userId = userSession.getUser().getId();
        // A refresh asks for offset 0; a load-more uses the count already held, e.g. with 20
        // orders loaded it requests 10 more starting at 20.
        RequestHelper.getOrderApi().getMyOrderList(token, userId, isRefresh ? 0 : loadedCount, pageSize, new MyOrderListCallback(this, isRefresh));
    }

    @Event(value = R.id.list_view, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped item is passed as a Parcelable extra, and 10002 is used as the request code.
        startActivityForResult(new Intent(getActivity(), MyOrderDetailActivity.class).putExtra("cn.brisalin.order.EXTRA_ORDER_INFO_ID", (Parcelable) adapter.getItem(position)), 10002);
    }

    @Event(value = R.id.swipe_refresh_view, type = OnSwipeRefreshListener.class)
    private void onRefresh(SwipeDirection direction, boolean byGesture) {
        // Only the top and bottom directions trigger a load; any other direction does nothing.
        if (direction == SwipeDirection.TOP) {
            loadOrders(true);
        } else if (direction == SwipeDirection.BOTTOM) {
            loadOrders(false);
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        Log.d(TAG, "onInitWidget: MyOrderFragment");
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The first page is requested while the view is set up, as a refresh, so any orders
        // already held are cleared.
        loadOrders(true);
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10002)
            loadOrders(true);
    }
}
