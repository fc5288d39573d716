/*
 * Describes one goods line of an order (name, spe, unit, count and price) and carries it through a
 * Parcel, so an OrderDto holding a list of these can be passed whole. The Parcel constructor reads
 * in exactly the order writeToParcel writes.
 */
package cn.brisalin.orderhttplibrary.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods line of an order. With Gson, each field is read by its JSON key.
 */
public class OrderDetailsDto implements Parcelable {
    private String goodsName;
    private String spe;
    private String unit;
    private Integer count;
    private Double price;

    public OrderDetailsDto() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected OrderDetailsDto(Parcel in) {
        goodsName = in.readString();
        spe = in.readString();
        unit = in.readString();
        // count and price are boxed and go through readValue and writeValue so that a null
        // survives the round trip; readString does the same for the strings.
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        price = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsName);
        dest.writeString(spe);
        dest.writeString(unit);
        dest.writeValue(count);
        dest.writeValue(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderDetailsDto> CREATOR = new OrderDetailsDtoCreator();

    public String getGoodsName() {
        return goodsName;
    }

    public String getSpe() {
        return spe;
    }

    public String getUnit() {
        return unit;
    }

    public Integer getCount() {
        return count;
    }

    public Double getPrice() {
        return price;
    }
}
