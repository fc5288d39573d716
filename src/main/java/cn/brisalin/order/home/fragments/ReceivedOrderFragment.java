/*
 * Shows the logged-in user's received orders in a paged list. loadOrders sends the request, and
 * its ReceiveOrderCallback fills the shared orders list, the adapter and the empty view. Pulling
 * down reloads from offset 0; pulling up asks for the next page starting at count. Tapping a row
 * opens the order detail screen, and a result code of 10001 from it reloads the list.
 */
package cn.brisalin.order.home.fragments;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseFragment;
import cn.brisalin.order.home.adapter.UserAdapter;
import cn.brisalin.order.receiveorder.ReceiveOrderDetailActivity;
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
public class ReceivedOrderFragment extends BaseFragment {

    private static final String TAG = MyOrderFragment.class.getSimpleName();

    @ViewInject(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipeRefresh;

    @ViewInject(R.id.list_view)
    private ListView listView;

    @ViewInject(R.id.no_date)
    TextView emptyView;

    /**
     * Number of orders currently held. ReceiveOrderCallback sets it, and it is the start offset
     * for the next page.
     */
    int count = 0;

    /**
     * Page size sent with every request.
     */
    private final int pageSize = 10;

    /**
     * Shared with the adapter and filled by ReceiveOrderCallback. The list shows changes once
     * notifyDataSetChanged is called.
     */
    final ArrayList<OrderDto> orders = new ArrayList<>();

    final UserAdapter adapter = new UserAdapter(orders);

    /**
     * isClear true starts from offset 0 and replaces the list; false starts from count and
     * appends.
     */
    private void loadOrders(final boolean isClear) {
        UserSession session = UserSession.getInstance(getActivity());
        // Without a logged-in user, only a toast is shown and no request is sent.
        if (!session.isLoggedIn()) {
            ToastUtil.show(getActivity(), "未找到登录的用户");
            return;
        }

        int id = session.getUser().getId();
        String token = session.getUser().getToken();
        OrderApi api = RequestHelper.getOrderApi();
        api.getReceiveOrderList(id, isClear ? 0 : count, pageSize, token, new ReceiveOrderCallback(this, isClear));
    }

    @Event(value = R.id.list_view, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row's order is passed as a Parcelable extra, so the adapter item must implement
        // Parcelable or the cast throws.
        startActivityForResult(new Intent(getActivity(), ReceiveOrderDetailActivity.class)
                .putExtra("cn.brisalin.order.EXTRA_ORDER_INFO_ID", (Parcelable) adapter.getItem(position)), 10001);

    }

    @Event(value = R.id.swipe_refresh_view, type = OnSwipeRefreshListener.class)
    private void onRefresh(SwipeDirection direction, boolean isCircle) {

        // Swipes in any other direction are ignored.
        if (direction == SwipeDirection.TOP) {
            // 下拉刷新
            loadOrders(true);
        } else if (direction == SwipeDirection.BOTTOM) {
            // 加载更多
            loadOrders(false);
        }
    }


    @Override
    public void onViewReady() {
        emptyView.setText("您当前还没有收订信息");
        super.onViewReady();

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // The adapter is attached before the first load, so the callback's notifyDataSetChanged
        // reaches the list.
        listView.setAdapter(adapter);
        loadOrders(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads from the start only when the returned result code equals 10001. Any
        // other result leaves the list as it was.
        if (resultCode == 10001) {
            loadOrders(true);
        }
    }
}
