/*
 * Handles the response to one history page request for HistoryFragment. onWaiting turns off the
 * HttpCallback progress option and shows the fragment's swipe spinner instead. On success,
 * historyList is replaced or extended and offset is set to its new size for the next page. On
 * failure, a toast shows the server message or a fallback text. onFinished stops the spinner.
 */
package cn.brisalin.order.supplier.fragment;

import android.text.TextUtils;
import android.util.Log;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.response.BuyHistoryResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class BuyHistoryCallback extends HttpCallback<BuyHistoryResponse> {
    final HistoryFragment fragment;
    final boolean refresh;

    BuyHistoryCallback(HistoryFragment fragment, boolean refresh) {
        super(fragment.getActivity(), BuyHistoryResponse.class);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResultSuccess(Object result, BuyHistoryResponse response) {
        // A refresh (top swipe or first load) requested start 0, so the old rows are dropped
        // before the new page is added.
        if (refresh) {
            fragment.historyList.clear();
        }
        fragment.historyList.addAll(response.getGoodsList());
        // offset becomes the number of rows held, for example 20 after two full pages, and that is
        // the start of the next bottom-swipe request.
        fragment.offset = fragment.historyList.size();
        fragment.historyAdapter.notifyDataSetChanged();
        Log.d(HistoryFragment.TAG, "onResultSuccess: goodsInfoList==" + fragment.historyList);
    }

    @Override
    public void onResultFailure(Object result, BuyHistoryResponse response) {
        ToastUtil.showText(fragment.getActivity(), TextUtils.isEmpty(response.getReMsg()) ? "未知错误" : response.getReMsg());
    }

    @Override
    public void onWaiting() {
        super.onWaiting();

        setShowProgress(false);
        fragment.swipeRefresh.setRefreshing(true);
    }
}
