/*
 * Holds one order as the server sends it: its number, status, time, totals and remarks, the shop's
 * and the merchant's contact details, and its goods lines in goodsDetail. The whole order, lines
 * included, can cross a Parcel. writeToParcel writes the fields one after another, and the Parcel
 * constructor reads them back in the same sequence, with OrderDtoCreator behind CREATOR. No field
 * has a setter, so outside code can only read what parsing or unparcelling filled in.
 */
package cn.brisalin.orderhttplibrary.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An order, seen by the shop that placed it and by the merchant that received it. With Gson, each
 * field is read by its JSON key. addTime is in milliseconds; status and isNew are text.
 */
public class OrderDto implements Parcelable {
    private Integer id;
    private String orderNo;
    private String status;
    private String isNew;
    /**
     * Boxed, like id, count and price, so a key missing from the JSON leaves null rather than 0.
     */
    private Long addTime;
    private Integer count;
    private Double price;
    private String remarks;
    private String userName;
    private String userContacts;
    private String phone;
    private String address;
    private String userImg;
    private String merchantName;
    private String merchantPhone;
    private String merchantImg;
    /**
     * Declared as ArrayList, the type createTypedArrayList returns, so the Parcel constructor can
     * assign that result directly.
     */
    private ArrayList<OrderDetailsDto> goodsDetail;

    public OrderDto() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected OrderDto(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        orderNo = in.readString();
        status = in.readString();
        isNew = in.readString();
        addTime = (Long) in.readValue(Long.class.getClassLoader());
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        price = (Double) in.readValue(Double.class.getClassLoader());
        remarks = in.readString();
        userName = in.readString();
        userContacts = in.readString();
        phone = in.readString();
        address = in.readString();
        userImg = in.readString();
        merchantName = in.readString();
        merchantPhone = in.readString();
        merchantImg = in.readString();
        // Must stay last to match writeTypedList at the end of writeToParcel; a null list written
        // there reads back as null.
        goodsDetail = in.createTypedArrayList(OrderDetailsDto.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added must be written here and read at the same position in the Parcel
        // constructor; otherwise every later field is read from the wrong bytes.
        dest.writeValue(id);
        dest.writeString(orderNo);
        dest.writeString(status);
        dest.writeString(isNew);
        dest.writeValue(addTime);
        dest.writeValue(count);
        dest.writeValue(price);
        dest.writeString(remarks);
        dest.writeString(userName);
        dest.writeString(userContacts);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(userImg);
        dest.writeString(merchantName);
        dest.writeString(merchantPhone);
        dest.writeString(merchantImg);
        dest.writeTypedList(goodsDetail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires CREATOR to be public, static and final; the actual work is done in
     * OrderDtoCreator.
     */
    public static final Creator<OrderDto> CREATOR = new OrderDtoCreator();

    public Integer getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatus() {
        return status;
    }

    public String getIsNew() {
        return isNew;
    }

    public Long getAddTime() {
        return addTime;
    }

    public Integer getCount() {
        return count;
    }

    public Double getPrice() {
        return price;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserContacts() {
        return userContacts;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public String getMerchantImg() {
        return merchantImg;
    }

    public ArrayList<OrderDetailsDto> getGoodsDetail() {
        return goodsDetail;
    }
}
