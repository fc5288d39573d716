/*
 * Parcelable carrier for a push payload: an order plus a type string. The Parcel constructor reads
 * the order first and then the type, in the same order writeToParcel writes them. Both sides must
 * change together, or the fields shift when the object is read back. CREATOR comes from
 * OrderPushInfoCreator.
 */
package cn.brisalin.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brisalin.orderhttplibrary.dto.OrderDto;

public class OrderPushInfo implements Parcelable{

    private OrderDto order;
    private String type;

    public OrderPushInfo() {
    }

    protected OrderPushInfo(Parcel in) {
        order = in.readParcelable(OrderDto.class.getClassLoader());
        type = in.readString();
    }

    public OrderDto getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "GeTuiDto{" +
                "OrderDto=" + order +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(order, flags);
        dest.writeString(type);
    }

    public static final Creator<OrderPushInfo> CREATOR = new OrderPushInfoCreator();


}
