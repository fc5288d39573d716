/*
 * Parcelable.Creator for OrderPushInfo. createFromParcel delegates to OrderPushInfo's Parcel
 * constructor, which must read fields in the order they were written.
 */
package cn.brisalin.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an OrderPushInfo from a Parcel, for OrderPushInfo.CREATOR.
 */
class OrderPushInfoCreator implements Parcelable.Creator<OrderPushInfo> {
    @Override
    public OrderPushInfo createFromParcel(Parcel in) {
        return new OrderPushInfo(in);
    }

    @Override
    public OrderPushInfo[] newArray(int size) {
        return new OrderPushInfo[size];
    }
}
