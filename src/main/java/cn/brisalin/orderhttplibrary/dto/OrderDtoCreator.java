/*
 * Supplies OrderDto.CREATOR: createFromParcel delegates to OrderDto's Parcel constructor, which
 * also rebuilds the nested goods lines, and newArray sizes a fresh array.
 */
package cn.brisalin.orderhttplibrary.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a OrderDto from a Parcel, for OrderDto.CREATOR.
 */
class OrderDtoCreator implements Parcelable.Creator<OrderDto> {
    @Override
    public OrderDto createFromParcel(Parcel in) {
        return new OrderDto(in);
    }

    @Override
    public OrderDto[] newArray(int size) {
        return new OrderDto[size];
    }
}
