/*
 * Handles the reply to one goods search for GoodsSearchActivity, driving its pull-to-refresh
 * spinner and filling its list. The refreshing flag, fixed when the callback is created, decides
 * whether the reply replaces the shown results or adds to them.
 */
package cn.brisalin.order.supplier;

import android.text.TextUtils;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.response.SearchGoodsListResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class GoodsSearchCallback extends HttpCallback<SearchGoodsListResponse> {
    final GoodsSearchActivity activity;
    final boolean refreshing;

    GoodsSearchCallback(GoodsSearchActivity activity, boolean refreshing) {
        super(activity, SearchGoodsListResponse.class);
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void onWaiting() {
        super.onWaiting();

        // Turns off this callback's own progress display and shows the swipe spinner instead.
        setShowProgress(false);
        activity.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onResultSuccess(Object data, SearchGoodsListResponse response) {
        // A refresh drops the earlier results and a next-page reply keeps them; totalCount then
        // becomes the new list size, for example 10 plus 10 gives 20.
        if (refreshing) {
            activity.goodsList.clear();
        }
        activity.goodsList.addAll(response.getGoodsList());
        activity.totalCount = activity.goodsList.size();
        activity.updateCheckState();
        activity.goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResultFailure(Object data, SearchGoodsListResponse response) {
        // Falls back to a generic message when the server sends none.
        String msg = TextUtils.isEmpty(response.getReMsg()) ? "未知错误" : response.getReMsg();
        ToastUtil.showText(activity, msg);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // Stops the spinner that onWaiting started.
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
