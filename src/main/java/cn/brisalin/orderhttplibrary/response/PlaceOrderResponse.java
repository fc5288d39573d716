/*
 * Keeps one OrderDto in orderInfo on top of BaseResponse, with a getter and setter.
 */
package cn.brisalin.orderhttplibrary.response;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.dto.OrderDto;

public class PlaceOrderResponse extends BaseResponse {
    OrderDto orderInfo;

    public OrderDto getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderDto orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public String toString() {
        // Appends BaseResponse's toString output after the order text, separated by a space.
        return "PlaceOrderResponse{" +
                "orderInfo=" + orderInfo +
                "} " + super.toString();
    }
}
