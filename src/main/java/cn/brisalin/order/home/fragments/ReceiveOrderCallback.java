/*
 * Receives one page of received orders for ReceivedOrderFragment and writes it into the fragment's
 * shared order list. clearFirst chooses between replacing the list (refresh) and appending to it
 * (load more). While waiting it swaps the progress dialog for the swipe spinner, and it stops the
 * spinner when finished. It also toggles the empty view and updates the count that the fragment
 * uses as its next page offset.
 */
package cn.brisalin.order.home.fragments;

import android.text.TextUtils;
import android.view.View;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.response.ReceiveOrderResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class ReceiveOrderCallback extends HttpCallback<ReceiveOrderResponse> {

    final ReceivedOrderFragment owner;

    /**
     * True for the first load and for pull-to-refresh, false when loading more.
     */
    final boolean clearFirst;

    public ReceiveOrderCallback(ReceivedOrderFragment owner, boolean clearFirst) {
        super(owner.getActivity(), ReceiveOrderResponse.class);
        this.owner = owner;
        this.clearFirst = clearFirst;
    }

    @Override
    public void onFinished() {
        // onFinished runs on success and on failure alike, so the spinner stops either way.
        super.onFinished();
        owner.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResultFailure(final Object tag, ReceiveOrderResponse response) {
        if (TextUtils.isEmpty(response.getReMsg())) {
            ToastUtil.show(owner.getActivity(), "未知错误");
        } else {
            ToastUtil.show(owner.getActivity(), response.getReMsg());
        }
    }

    @Override
    public void onResultSuccess(final Object tag, ReceiveOrderResponse response) {
        if (clearFirst)
            owner.orders.clear();

        owner.orders.addAll(response.getOrderList());
        // Visibility is judged on the whole list after merging. An empty load-more page therefore
        // keeps the earlier orders on screen.
        if (owner.orders.size() < 1) {
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.swipeRefresh.setVisibility(View.GONE);
        } else {
            owner.emptyView.setVisibility(View.GONE);
            owner.swipeRefresh.setVisibility(View.VISIBLE);
        }
        // count becomes the next request offset. For example, after a first page of 10 orders
        // count is 10, so a bottom swipe asks for orders starting at 10.
        owner.count = owner.orders.size();
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        // The callback's own progress display is turned off so the swipe spinner is the only busy
        // indicator.
        setShowProgress(false);
        owner.swipeRefresh.setRefreshing(true);
    }
}
