/*
 * Holds the lazily created, shared API objects and the single static post that every request goes
 * through. createParams builds the full URL from the order.server system property, with a built-in
 * default, and appends the endpoint path. post adds the common parameters from the util
 * RequestHelper and then sends an asynchronous POST through xUtils.
 */
package cn.brisalin.orderhttplibrary.base;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import cn.brisalin.orderhttplibrary.api.OrderApi;
import cn.brisalin.orderhttplibrary.api.OrderHttpApi;

public class RequestHelper {

    public static OrderHttpApi clientApi;
    public static OrderApi orderApi;
    private static Callback.Cancelable request;

    public static OrderHttpApi getClientApi() {
        if (clientApi == null)
            clientApi = new OrderHttpApi();
        return clientApi;
    }

    public static void post(RequestParams params, Callback.CommonCallback<String> callback) {
        cn.brisalin.orderhttplibrary.util.RequestHelper.addCommonParams(params);
        request = x.http().post(params, callback);
    }

    public static OrderApi getOrderApi() {
        if (orderApi == null)
            orderApi = new OrderApi();
        return orderApi;
    }

    public RequestParams createParams(String path) {
        return new RequestParams(System.getProperty("order.server", "http://203.0.113.10/GoodsSystem") + path);
    }
}
