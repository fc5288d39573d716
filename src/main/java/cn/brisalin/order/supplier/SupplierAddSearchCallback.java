/*
 * Receives supplier search results for the add-supplier screen and drives its pull-to-refresh
 * spinner: onWaiting hides the base progress display and starts the spinner, and onFinished stops
 * it. On success, a refresh call replaces the list and a non-refresh call appends the returned
 * page. Then totalCount is set from the resulting list size and the adapter redraws.
 */
package cn.brisalin.order.supplier;

import android.text.TextUtils;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.response.SearchMerchantListResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

/**
 * 搜索供应商
 */
class SupplierAddSearchCallback extends HttpCallback<SearchMerchantListResponse> {
  final SupplierAddActivity activity;
  boolean refresh;

  SupplierAddSearchCallback(SupplierAddActivity activity, boolean refresh) {
    super(activity, SearchMerchantListResponse.class);
    this.activity = activity;
    this.refresh = refresh;
  }

  @Override
  public void onFinished() {
    super.onFinished();
    activity.swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onResultFailure(Object tag, SearchMerchantListResponse response) {
    ToastUtil.showText(activity, TextUtils.isEmpty(response.getReMsg()) ? "未知错误" : response.getReMsg());
  }

  @Override
  public void onResultSuccess(Object tag, SearchMerchantListResponse response) {
    // 刷新时清空供应商列表
    if (refresh) {
      activity.supplierList.clear();
    }
    // 添加供应商列表
    activity.supplierList.addAll(response.getUserList());
    // This counts the rows now held, not a server total. For example, 20 rows already held plus 10
    // appended gives 30.
    activity.totalCount = activity.supplierList.size();
    activity.supplierAdapter.notifyDataSetChanged();
  }

  @Override
  public void onWaiting() {
    super.onWaiting();
    // This runs after the base waiting step, so the swipe spinner replaces the base progress
    // display.
    setShowProgress(false);
    activity.swipeRefreshLayout.setRefreshing(true);
  }
}
