/*
 * Wraps a reply that lists merchants, each one a UserDto in userList, on top of BaseResponse's
 * common fields.
 */
package cn.brisalin.orderhttplibrary.response;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.dto.UserDto;

import java.util.ArrayList;

/**
 * With Gson, userList is read by field name. toString appends BaseResponse's output.
 */
public class MerchantListResponse extends BaseResponse {
    /**
     * Null rather than empty when the reply has no userList key, so a loop over it needs a null
     * check.
     */
    ArrayList<UserDto> userList;

    public ArrayList<UserDto> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<UserDto> userList) {
        this.userList = userList;
    }

    @Override
    public String toString() {
        return "MerchantListResponse{" +
                "userList=" + userList +
                "} " + super.toString();
    }
}
