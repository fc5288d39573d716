/*
 * Handles the reply to an add-supplier request. Failure shows the server message, or a fixed error
 * text when that message is empty. Success shows the server message, or a fixed success text when
 * that message is empty. It then reloads the supplier list from the start through
 * searchSuppliers(true) and sets the screen's dataChanged flag.
 */
package cn.brisalin.order.supplier;

import android.text.TextUtils;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.util.ToastUtil;
import cn.brisalin.support.swipe.SwipeDirection;

/**
 * 关注/添加供应商
 */
class SupplierAddSaveCallback extends HttpCallback<BaseResponse> {
  final SupplierAddActivity activity;
  int position;

  SupplierAddSaveCallback(SupplierAddActivity activity, int position) {
    super(activity, BaseResponse.class);
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onResultFailure(Object tag, BaseResponse response) {
    ToastUtil.showText(activity, TextUtils.isEmpty(response.getReMsg()) ? "未知错误" : response.getReMsg());
  }

  @Override
  public void onResultSuccess(Object tag, BaseResponse response) {
    // An empty server message falls back to the success text, and a non-empty message is shown
    // unchanged even on success.
    ToastUtil.showText(activity, TextUtils.isEmpty(response.getReMsg()) ? "添加成功" : response.getReMsg());
    // TOP is set only around searchSuppliers(true), and BOTH is restored right after, so both
    // swipe directions end up enabled.
    activity.swipeRefreshLayout.setDirection(SwipeDirection.TOP);
    activity.searchSuppliers(true);
    activity.swipeRefreshLayout.setDirection(SwipeDirection.BOTH);
    activity.dataChanged = true;
  }
}
