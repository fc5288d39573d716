/*
 * Handles the manageOrder reply for ReceiveOrderDetailActivity. On failure it shows the server's
 * message, or "未知错误" when that message is empty. On success it swaps the returned order into the
 * activity and sets the activity result. It then redraws the header, status and action buttons
 * through fillHeaderView, and notifies the adapter.
 */
package cn.brisalin.order.receiveorder;

import android.text.TextUtils;
import android.util.Log;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.dto.OrderDto;
import cn.brisalin.orderhttplibrary.response.ManagementOrderResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class OrderStatusCallback extends HttpCallback<ManagementOrderResponse> {

    final ReceiveOrderDetailActivity activity;

    OrderStatusCallback(ReceiveOrderDetailActivity activity) {
        super(activity, ManagementOrderResponse.class);
        this.activity = activity;
    }

    @Override
    public void onResultFailure(Object tag, ManagementOrderResponse resultData) {
        ToastUtil.showText(activity, TextUtils.isEmpty(resultData.getReMsg()) ? "未知错误" : resultData.getReMsg());
    }

    @Override
    public void onResultSuccess(Object tag, ManagementOrderResponse resultData) {
        OrderDto newOrder = resultData.getOrderInfo();
        Log.d(ReceiveOrderDetailActivity.TAG, "onResultSuccess: type==" + newOrder.getStatus());
        activity.order = newOrder;
        // Result code 10001 is set on every successful change, so a caller that started this
        // screen for a result receives it in onActivityResult.
        activity.setResult(10001);
        activity.fillHeaderView(activity.stateView);
        // The adapter still holds the goods list it got in initViews. Notifying it re-binds those
        // rows but does not take the new order's goods.
        activity.adapter.notifyDataSetChanged();
        Log.d(ReceiveOrderDetailActivity.TAG, "onActivityResult: 设置返回值成功");
    }


}
