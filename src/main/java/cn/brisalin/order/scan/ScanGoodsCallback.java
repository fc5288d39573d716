/*
 * Receives the reply to ScanActivity's searchGoodsList call and decides when scanning resumes.
 * Every path except the dialog one sets activity.scanning back to true at once; when a dialog
 * opens, the activity's confirm and cancel do that instead.
 */
package cn.brisalin.order.scan;

import android.text.TextUtils;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.response.SearchGoodsListResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

/**
 * Handles the lookup of a scanned code. The first goods found opens the add dialog; otherwise the
 * screen says so and scans on.
 */
class ScanGoodsCallback extends HttpCallback<SearchGoodsListResponse> {
    final ScanActivity activity;

    ScanGoodsCallback(ScanActivity activity) {
        super(activity, SearchGoodsListResponse.class);
        this.activity = activity;
    }

    @Override
    public void onResultSuccess(Object tag, SearchGoodsListResponse response) {
        // A null list and an empty list are treated alike.
        if (response.getGoodsList() == null || response.getGoodsList().isEmpty()) {
            ToastUtil.showText(activity, "未找到该商品");
            // lastCode still holds this code, so the same code is not looked up again until a
            // different one is read.
            activity.scanning = true;
        } else {
            // Only the first match is used; any others in the reply are ignored.
            activity.showAddDialog(response.getGoodsList().get(0));
        }
    }

    @Override
    public void onResultFailure(Object tag, SearchGoodsListResponse response) {
        ToastUtil.showText(activity, TextUtils.isEmpty(response.getReMsg()) ? "未知错误" : response.getReMsg());
        activity.scanning = true;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The base handler deals with the error first, then scanning resumes so the screen does
        // not stay blocked.
        super.onError(ex, isOnCallback);
        activity.scanning = true;
    }
}
