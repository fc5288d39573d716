/*
 * Handles the reply to the client id registration sent from the home screen. A failure logs the
 * server's message and shows it as a toast, or a fixed fallback text when that message is empty,
 * while a success is only logged.
 */
package cn.brisalin.order.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class ClientInfoCallback extends HttpCallback<BaseResponse> {
    final HomeActivity activity;
    final Context context;

    ClientInfoCallback(HomeActivity activity, Context context) {
        super(context, BaseResponse.class);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResultFailure(Object tag, BaseResponse parsedEntity) {
        Log.d(HomeActivity.TAG, "onResultFailure: " + parsedEntity.getReMsg());
        ToastUtil.showText(context, TextUtils.isEmpty(parsedEntity.getReMsg()) ? "未知错误" : parsedEntity.getReMsg());
    }

    @Override
    public void onResultSuccess(Object tag, BaseResponse parsedEntity) {
        Log.d(HomeActivity.TAG, "onResultSuccess: " + parsedEntity.getReMsg());
    }

    /**
     * Runs the base waiting step first, then clears the show-progress setting for this request.
     */
    @Override
    public void onWaiting() {
        super.onWaiting();
        setShowProgress(false);
    }
}
