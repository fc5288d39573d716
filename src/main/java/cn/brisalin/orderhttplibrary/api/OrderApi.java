/*
 * Wraps each order endpoint in one method that builds a form-encoded POST body and hands it to the
 * inherited static post, which adds common parameters and sends it through xUtils. Each method
 * takes a HttpCallback typed to the response class the caller expects, and that callback handles
 * parsing, the loading dialog and the success or failure dispatch. Integer arguments become
 * decimal strings by concatenation. The goods list in placeOrder is flattened into comma-separated
 * strings.
 */
package cn.brisalin.orderhttplibrary.api;

import android.text.TextUtils;
import android.util.Log;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.constants.OrderEndpoint;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;
import cn.brisalin.orderhttplibrary.response.ManagementOrderResponse;
import cn.brisalin.orderhttplibrary.response.MyOrderListResponse;
import cn.brisalin.orderhttplibrary.response.PlaceOrderResponse;
import cn.brisalin.orderhttplibrary.response.ReceiveOrderResponse;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 其中都是post请求
 */

public class OrderApi extends RequestHelper {
    private static final String TAG = OrderApi.class.getSimpleName();

    //获取已接单列表.
    public void getReceiveOrderList(int merchantId, int start, int limit, String token, HttpCallback<ReceiveOrderResponse> callback) {
        RequestParams params = createParams(OrderEndpoint.RECEIVE_ORDER_LIST.getPath());
        // Concatenating with an empty string turns the int into its decimal text, so 12 becomes
        // "12"; start and limit are sent the same way for paging.
        params.addBodyParameter("merchantId", "" + merchantId);
        params.addBodyParameter("start", "" + start);
        params.addBodyParameter("limit", "" + limit);
        params.addBodyParameter("token", token);
        post(params, callback);
    }

    //清除推送ID.
    public void clearClientId(int userId, HttpCallback<BaseResponse> callback) {
        // Unlike the other requests, this one sends no token, only the user id.
        RequestParams params = createParams(OrderEndpoint.ClearClientId.getPath());
        params.addBodyParameter("userId", "" + userId);
        post(params, callback);

    }


    //订单管理
    public void manageOrder(int orderId, String type, String token, HttpCallback<ManagementOrderResponse> callback) {
        RequestParams params = createParams(OrderEndpoint.ORDER_MANAGEMENT.getPath());
        params.addBodyParameter("orderId", "" + orderId);
        params.addBodyParameter("type", type);
        params.addBodyParameter("token", token);
        post(params, callback);
    }

    //我的订单.
    public void getMyOrderList(String token, int userId, int start, int limit, HttpCallback<MyOrderListResponse> callback) {
        RequestParams params = createParams(OrderEndpoint.MY_ORDER_LIST_FOR_USER.getPath());
        params.addBodyParameter("userId", "" + userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("start", "" + start);
        params.addBodyParameter("limit", "" + limit);
        post(params, callback);
    }

    //下单.
    public void placeOrder(String token, int merchantId, int userId, ArrayList<GoodsDto> goodsList, String remarks, HttpCallback<PlaceOrderResponse> callback) {
        RequestParams params = createParams(OrderEndpoint.PLACE_ORDER.getPath());
        params.addBodyParameter("merchantId", "" + merchantId);
        params.addBodyParameter("userId", "" + userId);
        params.addBodyParameter("remarks", remarks);
        params.addBodyParameter("token", token);

        // The three lists run in parallel with one entry per goods item in list order, so the i-th
        // id, count and price all describe the same item.
        ArrayList<Object> goodsIds = new ArrayList<>();
        ArrayList<Object> goodsCounts = new ArrayList<>();
        ArrayList<Double> prices = new ArrayList<>();
        for (GoodsDto goodsDto : goodsList) {
            goodsIds.add(goodsDto.getId());
            goodsCounts.add(goodsDto.getCount());
            // The new price wins unless it is empty or null. Whichever string is chosen must parse
            // as a number, otherwise Double.parseDouble throws and no request is sent.
            prices.add(Double.parseDouble(TextUtils.isEmpty(goodsDto.getPriceNew()) ? goodsDto.getPrice() : goodsDto.getPriceNew()));
        }
        Gson gson = new Gson();
        // Serialising to a JSON array and stripping the brackets gives a comma-separated list:
        // prices 3.5 and 2.0 become "[3.5,2.0]" and then "3.5,2.0". An empty goods list gives an
        // empty string.
        String price = gson.toJson(prices).replace("[", "").replace("]", "");
        String goodsId = gson.toJson(goodsIds).replace("[", "").replace("]", "");
        String goodsCount = gson.toJson(goodsCounts).replace("[", "").replace("]", "");
        Log.d(TAG, "placeOrder: price==" + price + "  goodsId==" + goodsId + "  goodsCount==" + goodsCount);
        params.addBodyParameter("price", price);
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("goodsCount", goodsCount);
        post(params, callback);
    }

}
