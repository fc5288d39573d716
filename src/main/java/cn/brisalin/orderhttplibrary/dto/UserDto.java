/*
 * Describes a user both as parsed from JSON and as a row of the xUtils table user, where each
 * field is mapped by @Column to a column of the same name. It also crosses a Parcel: writeToParcel
 * writes the thirteen fields in declaration order, and the Parcel constructor reads them back in
 * that order, with UserDtoCreator behind CREATOR. Only loginPwd and headImg have setters; every
 * other field is filled by parsing, by the database layer or by unparcelling.
 */
package cn.brisalin.orderhttplibrary.dto;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A user: the logged-in one (kept by UserDatabase) or a merchant in a list. With Gson, each field
 * is read by its JSON key. The id comes from the server.
 */
@Table(name = "user")
public class UserDto implements Parcelable {
    /**
     * With isId and autoGen false, id is the primary key, and the table keeps the id the object
     * carries instead of generating one.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Integer id;
    @Column(name = "account")
    private String account;
    @Column(name = "loginPwd")
    private String loginPwd;
    @Column(name = "token")
    private String token;
    @Column(name = "userName")
    private String userName;
    @Column(name = "name")
    private String name;
    @Column(name = "phone")
    private String phone;
    @Column(name = "address")
    private String address;
    @Column(name = "wechat")
    private String wechat;
    @Column(name = "headImg")
    private String headImg;
    /**
     * isMerchant and isCollect are stored and sent as text, not as booleans.
     */
    @Column(name = "isMerchant")
    private String isMerchant;
    @Column(name = "isCollect")
    private String isCollect;
    @Column(name = "remarks")
    private String remarks;

    public UserDto() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected UserDto(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        account = in.readString();
        loginPwd = in.readString();
        token = in.readString();
        userName = in.readString();
        name = in.readString();
        phone = in.readString();
        address = in.readString();
        wechat = in.readString();
        headImg = in.readString();
        isMerchant = in.readString();
        isCollect = in.readString();
        remarks = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id distinct; all the other fields are strings, each read back
        // with readString at the same position.
        dest.writeValue(id);
        dest.writeString(account);
        dest.writeString(loginPwd);
        dest.writeString(token);
        dest.writeString(userName);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(wechat);
        dest.writeString(headImg);
        dest.writeString(isMerchant);
        dest.writeString(isCollect);
        dest.writeString(remarks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A public static final CREATOR, as Parcelable requires, built by UserDtoCreator.
     */
    public static final Creator<UserDto> CREATOR = new UserDtoCreator();

    public Integer getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    /**
     * Only assigns the field; nothing here writes the change to the table.
     */
    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getWechat() {
        return wechat;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIsMerchant() {
        return isMerchant;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getRemarks() {
        return remarks;
    }
}
