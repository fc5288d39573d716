/*
 * Carries one OrderDto as orderInfo on top of BaseResponse, with a getter and setter.
 */
package cn.brisalin.orderhttplibrary.response;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.dto.OrderDto;

public class OrderDetailResponse extends BaseResponse {
    OrderDto orderInfo;

    public OrderDto getOrderInfo() {
        return orderInfo;
    }

    /**
     * The parameter is named order but is stored into orderInfo, the field getOrderInfo returns.
     */
    public void setOrderInfo(OrderDto order) {
        this.orderInfo = order;
    }

    @Override
    public String toString() {
        return "OrderDetailResponse{" +
                "orderInfo=" + orderInfo +
                "} " + super.toString();
    }
}
