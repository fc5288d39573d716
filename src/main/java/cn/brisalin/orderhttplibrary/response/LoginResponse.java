/*
 * Wraps a login reply: the user data arrives in userInfo as a UserDto, next to whatever
 * BaseResponse holds for every reply.
 */
package cn.brisalin.orderhttplibrary.response;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.dto.UserDto;

/**
 * With Gson, userInfo is read by field name. toString appends BaseResponse's output.
 */
public class LoginResponse extends BaseResponse {
    /**
     * Stays null when the reply carries no userInfo key.
     */
    UserDto userInfo;

    public UserDto getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserDto userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "userInfo=" + userInfo +
                "} " + super.toString();
    }
}
