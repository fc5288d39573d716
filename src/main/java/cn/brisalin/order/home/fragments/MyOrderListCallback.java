/*
 * Applies a page of the user's orders to the order fragment, updating its list, loaded count,
 * adapter and empty view, and turns the fragment's swipe indicator on and off around the request.
 */
package cn.brisalin.order.home.fragments;

import android.text.TextUtils;
import android.view.View;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.response.MyOrderListResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class MyOrderListCallback extends HttpCallback<MyOrderListResponse> {
    final MyOrderFragment fragment;
    final boolean refresh;

    MyOrderListCallback(MyOrderFragment fragment, boolean refresh) {
        super(fragment.getActivity(), MyOrderListResponse.class);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResultFailure(Object retTag, MyOrderListResponse data) {
        ToastUtil.showText(fragment.getActivity(), TextUtils.isEmpty(data.getReMsg()) ? "未知错误" : data.getReMsg());
    }

    @Override
    public void onResultSuccess(Object retTag, MyOrderListResponse data) {
        // A refresh starts over; otherwise the page is appended, e.g. 10 held plus 7 received
        // leaves 17, and the next request starts at offset 17.
        if (refresh)
            fragment.orders.clear();
        fragment.orders.addAll(data.getOrderList());
        // The emptiness test runs on the merged list, so the empty view shows only when no orders
        // are held at all.
        if (fragment.orders.size() < 1) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.swipeRefresh.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.swipeRefresh.setVisibility(View.VISIBLE);
        }
        fragment.loadedCount = fragment.orders.size();
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        setShowProgress(false);
        fragment.swipeRefresh.setRefreshing(true);
    }
}
