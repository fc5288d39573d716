/*
 * Common status fields that every response type extends. HttpCallback treats reCode "0" as
 * success, "999" as an account error and anything else as failure, with reMsg as the accompanying
 * text.
 */
package cn.brisalin.orderhttplibrary.base;

/**
 * 返回信息标准格式
 */
public class BaseResponse {

    String reCode;
    String reMsg;

    public String getReCode() {
        return reCode;
    }

    public String getReMsg() {
        return reMsg;
    }

    public void setReCode(String reCode) {
        this.reCode = reCode;
    }

    public void setReMsg(String reMsg) {
        this.reMsg = reMsg;
    }

    @Override
    public String toString() {
        return "BaseRespense [reCode=" + reCode + ", reMsg=" + reMsg + "]";
    }

}
