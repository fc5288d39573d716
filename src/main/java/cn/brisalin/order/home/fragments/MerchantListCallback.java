/*
 * Applies a page of merchant users fetched for the supplier list fragment, writing straight into
 * the fragment's list, offset, adapter and empty view. onWaiting puts the fragment into its
 * refreshing state before the request, the result handlers update the data, and onFinished turns
 * the refresh indicator off.
 */
package cn.brisalin.order.home.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.response.MerchantListResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class MerchantListCallback extends HttpCallback<MerchantListResponse> {
    final SupplierListFragment owner;
    boolean isRefresh;

    MerchantListCallback(SupplierListFragment owner, boolean isRefresh) {
        super(owner.getActivity(), MerchantListResponse.class);
        this.owner = owner;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        owner.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResultFailure(Object retTag, MerchantListResponse data) {
        ToastUtil.showText(owner.getActivity(), TextUtils.isEmpty(data.getReMsg()) ? "未知错误" : data.getReMsg());
    }

    @Override
    public void onResultSuccess(Object retTag, MerchantListResponse data) {
        // A refresh discards earlier pages; otherwise new users are appended, e.g. 10 held plus 10
        // received gives 20, which then becomes the offset.
        if (isRefresh)
            owner.suppliers.clear();
        owner.suppliers.addAll(data.getUserList());
        // The emptiness test runs on the merged list, so an empty later page keeps earlier results
        // visible.
        if (owner.suppliers.size() < 1) {
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.swipeRefresh.setVisibility(View.GONE);
        } else {
            owner.emptyView.setVisibility(View.GONE);
            owner.swipeRefresh.setVisibility(View.VISIBLE);
        }
        Log.d(SupplierListFragment.TAG, "onResultSuccess: size==" + owner.suppliers.size());
        Log.d(SupplierListFragment.TAG, "onResultSuccess详细信息: " + owner.suppliers);
        owner.offset = owner.suppliers.size();
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        owner.emptyView.setVisibility(View.GONE);
        // Turns off the base callback's progress display so only the swipe indicator signals
        // loading.
        setShowProgress(false);
        owner.swipeRefresh.setRefreshing(true);
    }
}
