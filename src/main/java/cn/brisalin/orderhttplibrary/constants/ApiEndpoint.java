/*
 * Maps each user, merchant and goods operation to a relative server path that OrderHttpApi looks
 * up through getPath and passes to createParams. Each constant holds exactly one fixed path
 * string, set once by the constructor.
 */
package cn.brisalin.orderhttplibrary.constants;

public enum  ApiEndpoint{

    LOGIN("/client/user/login"),
    GET_CODE("/client/user/code"),
    VALIDATA_CODE("/client/user/verify"),
    REGISTER("/client/user/regist"),
    MODYFY("/client/user/modify"),
    UPDATA_HEAD_IMG("/client/user/headImg"),
    GET_MERCHANT_LIST("/client/user/merchantList"),
    ADD_MERCHANT("/client/user/merchantAdd"),
    SEARCH_MERCHANT("/client/user/merchantSearch"),
    HISTORY_ORDER("/client/user/history"),
    GET_GOODS_CATALOG_LIST("/client/goods/catalog"),
    GET_GOODS_LIST("/client/goods/list"),
    SEARCH_GOODS_LIST("/client/goods/searchList"),
    CONFIRM_RECEIPT("/client/user/receipt"),
    FORGET_PSW("/client/user/resert"),//忘记密码
    VALIDATA_ACCOUNT("/client/email/code"),//验证账号
    MY_SHOPPING_CART("/client/user/cart"),
    ADD_TO_SHOPPING_CART("/client/user/cart/add"),
    SET_CLIENT_ID("/client/user/clientId/add"),
    DELETE_SUPPLIER("/client/user/merchantDel"),//删除供应商
    EDIT_SUPPLIER_REMARKS("/client/user/merchant/remarks"),//编辑供应商备注
    RESET_PSD("/client/user/resert/pwd"),//重置密码
    ;


    /**
     * Final and assigned only in the constructor, so a constant's path never changes at run time.
     */
    private final String path;

    private ApiEndpoint(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

}
