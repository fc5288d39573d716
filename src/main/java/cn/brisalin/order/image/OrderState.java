package cn.brisalin.order.image;

/**
 * 订单状态枚举
 * <p/>
 * 0 - 待处理,1 - 已接单,2 - 已拒绝, 3 - 已处理，4 - 已发货
 *
 */
public enum OrderState {


    /**
     * 0 - 待处理
     */
    STATE_PENDING("0"),
    /**
     * 1- 已接单
     */
    STATE_ACCEPT("1"),
    /**
     * 2- 已拒绝
     */
    STATE_REJECT("2"),
    /**
     * 3- 已处理
     */
    STATE_HANDLE("3"),
    /**
     * 4- 已发货
     */
    STATE_SEND("4");


    /**
     * Status code stored as a string, "0" to "4" in declaration order.
     */
    String value;

    OrderState(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

}
