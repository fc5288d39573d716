/*
 * Wraps a reply that lists received orders, parsed into the OrderDto list orderList beside
 * BaseResponse's fields.
 */
package cn.brisalin.orderhttplibrary.response;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.dto.OrderDto;

import java.util.ArrayList;

/**
 * With Gson, orderList is read by field name. toString appends BaseResponse's output.
 */
public class ReceiveOrderResponse extends BaseResponse {
    /**
     * setOrderList replaces this list; it does not merge into it.
     */
    ArrayList<OrderDto> orderList;

    public ArrayList<OrderDto> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<OrderDto> orderList) {
        this.orderList = orderList;
    }

    /**
     * Prints each order through ArrayList's toString, so the output grows with the length of the
     * list.
     */
    @Override
    public String toString() {
        return "ReceiveOrderResponse{" +
                "orderList=" + orderList +
                "} " + super.toString();
    }
}
