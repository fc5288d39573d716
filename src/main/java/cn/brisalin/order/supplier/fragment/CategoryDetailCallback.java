/*
 * Handles the response to one goods page request for CategoryFragment. onWaiting swaps the
 * HttpCallback progress option for the swipe spinner. On success, goodsList is replaced or
 * extended, offset is set to its size, cart marks are reapplied and the adapter is notified. On
 * failure, a toast shows the server message or a fallback text. onFinished stops the spinner.
 */
package cn.brisalin.order.supplier.fragment;

import android.text.TextUtils;
import android.util.Log;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.response.CatalogDetailResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class CategoryDetailCallback extends HttpCallback<CatalogDetailResponse> {
    final CategoryFragment fragment;
    final boolean refresh;

    CategoryDetailCallback(CategoryFragment fragment, boolean refresh) {
        super(fragment.getActivity(), CatalogDetailResponse.class);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResultSuccess(Object result, CatalogDetailResponse response) {
        // A refresh requested start 0, so the list is emptied before the page is appended.
        if (refresh) {
            fragment.goodsList.clear();
        }
        fragment.goodsList.addAll(response.getGoodsList());
        Log.d(CategoryFragment.TAG, "onResultSuccess: size==" + fragment.goodsList.size());
        // For example, after pages of 10 and 4 rows, offset is 14, which the next bottom swipe
        // sends as its start.
        fragment.offset = fragment.goodsList.size();
//                刷新购物车的选中状态
        fragment.updateSelection();
        fragment.goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResultFailure(Object result, CatalogDetailResponse response) {
        ToastUtil.showText(fragment.getActivity(), TextUtils.isEmpty(response.getReMsg()) ? "未知错误" : response.getReMsg());
    }

    @Override
    public void onWaiting() {
        super.onWaiting();

        setShowProgress(false);
        fragment.swipeRefresh.setRefreshing(true);
    }
}
