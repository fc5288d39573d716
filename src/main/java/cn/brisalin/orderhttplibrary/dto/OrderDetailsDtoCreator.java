/*
 * The Parcelable factory behind OrderDetailsDto.CREATOR, which OrderDto passes to
 * createTypedArrayList to rebuild its goodsDetail list one line at a time.
 */
package cn.brisalin.orderhttplibrary.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a OrderDetailsDto from a Parcel, for OrderDetailsDto.CREATOR.
 */
class OrderDetailsDtoCreator implements Parcelable.Creator<OrderDetailsDto> {
    @Override
    public OrderDetailsDto createFromParcel(Parcel in) {
        return new OrderDetailsDto(in);
    }

    @Override
    public OrderDetailsDto[] newArray(int size) {
        return new OrderDetailsDto[size];
    }
}
