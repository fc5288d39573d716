/*
 * Wraps the UpdataHeadImg reply, whose only field of its own is the headImg string, beside
 * BaseResponse's common fields.
 */
package cn.brisalin.orderhttplibrary.response;

import cn.brisalin.orderhttplibrary.base.BaseResponse;

/**
 * With Gson, headImg is read by field name. toString appends BaseResponse's output.
 */
public class UpdataHeadImgResponse extends BaseResponse {
    /**
     * A plain string, unlike the UserDto the other replies carry; null if the key is missing.
     */
    String headImg;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    @Override
    public String toString() {
        return "UpdataHeadImgResponse{" +
                "headImg=" + headImg +
                "} " + super.toString();
    }
}
