/*
 * Handles the server reply to placing an order from the cart screen. On failure it shows the
 * server message, or a fixed error text when that message is empty, and logs it. On success it
 * empties the shared cart list and sends three local broadcasts so the cart, goods list and
 * purchase-history screens reload. It then redraws the cart adapter, closes the cart screen and
 * opens the order detail screen with the returned order.
 */
package cn.brisalin.order.supplier;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.brisalin.order.core.OrderApp;
import cn.brisalin.order.myorder.MyOrderDetailActivity;
import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.dto.OrderDto;
import cn.brisalin.orderhttplibrary.response.PlaceOrderResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class PlaceOrderCallback extends HttpCallback<PlaceOrderResponse> {
  final ShopCartActivity activity;

  PlaceOrderCallback(ShopCartActivity activity) {
    super(activity, PlaceOrderResponse.class);
    this.activity = activity;
  }

  @Override
  public void onResultFailure(Object tag, PlaceOrderResponse response) {
    ToastUtil.showText(activity, TextUtils.isEmpty(response.getReMsg()) ? "未知错误" : response.getReMsg());
    Log.d(ShopCartActivity.TAG, "onResultFailure: " + response.getReMsg());
  }

  @Override
  public void onResultSuccess(Object tag, PlaceOrderResponse response) {
    ToastUtil.show(activity, "下单成功！");
    // The list is cleared before the broadcasts go out, so any receiver that reads
    // OrderApp.cartGoods, such as a badge counter, sees an empty cart.
    OrderApp.cartGoods.clear();
    // 通知购物车更新
    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("cn.brisalin.order.ACTION_SHOPPING_CART_ID"));
    // 通知商品列表更新
    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("cn.brisalin.order.ACTION_UPDATE_GOODS_LIST_ID"));
    // 通知历史采购单更新
    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("cn.brisalin.order.ACTION_UPDATE_HISTORY_GOODS_LIST_ID"));
    activity.cartAdapter.notifyDataSetChanged();

    activity.finish();
    // The detail screen receives the returned OrderDto as an extra under the order-info key;
    // startActivity is called on the activity that was just finished.
    OrderDto orderDto = response.getOrderInfo();
    activity.startActivity(new Intent(activity, MyOrderDetailActivity.class)
        .putExtra("cn.brisalin.order.EXTRA_ORDER_INFO_ID", orderDto));
  }
}
