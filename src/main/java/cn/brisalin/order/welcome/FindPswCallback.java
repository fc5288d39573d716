/*
 * Handles the reset-password response for ForgetPSWActivity. Both failure and success toast the
 * server's message, or a fixed text when that message is empty, and success also closes the
 * screen.
 */
package cn.brisalin.order.welcome;

import android.text.TextUtils;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class FindPswCallback extends HttpCallback<BaseResponse> {

    final ForgetPSWActivity activity;


    public FindPswCallback(ForgetPSWActivity activity) {
        super(activity, BaseResponse.class);
        this.activity = activity;
    }

    @Override
    public void onResultFailure(Object result, BaseResponse data) {
        ToastUtil.showText(activity, TextUtils.isEmpty(data.getReMsg()) ? "未知错误" : data.getReMsg());
    }

    @Override
    public void onResultSuccess(Object result, BaseResponse data) {
        ToastUtil.showText(activity, TextUtils.isEmpty(data.getReMsg()) ? "发生成功" : data.getReMsg());
        // Only a successful reset leaves the screen; on failure the user stays on it and can
        // correct the input.
        activity.finishWithAnimation();
    }
}
