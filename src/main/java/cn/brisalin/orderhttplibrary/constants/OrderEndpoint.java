/*
 * Maps order and merchant operations to relative server paths, each fixed by the constructor and
 * returned by getPath, in the same form as ApiEndpoint.
 */
package cn.brisalin.orderhttplibrary.constants;

public enum  OrderEndpoint{

    PLACE_ORDER("/client/order/add"),
    MY_ORDER_LIST_FOR_USER("/client/user/orderList"),
    ORDER_DETAIL("/client/order/detail"),
    RECEIVE_ORDER_LIST("/client/merchant/orderList"),
    ORDER_MANAGEMENT("/client/order/handle"),
    MERCHANT_LIST("/client/merchant/list"),
    ClearClientId("/client/delete/clientId")

    ;


    private final String path;

    private OrderEndpoint(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

}
