/*
 * Turns each client operation into one HTTP POST: a method looks up its relative path in
 * ApiEndpoint, gets a RequestParams from the inherited createParams, adds its arguments as form
 * body fields, and hands the params and the caller's typed callback to the inherited post. No
 * method returns a value or keeps state between calls, so results reach the caller only through
 * the callback, whose generic argument fixes the response type. Every password field goes through
 * encodePassword first, so the plain password is always sent padded with four digits from the
 * clock.
 */
package cn.brisalin.orderhttplibrary.api;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.constants.ApiEndpoint;
import cn.brisalin.orderhttplibrary.response.BuyHistoryResponse;
import cn.brisalin.orderhttplibrary.response.CatalogDetailResponse;
import cn.brisalin.orderhttplibrary.response.CatalogResponse;
import cn.brisalin.orderhttplibrary.response.EditSupplierRemarksResponse;
import cn.brisalin.orderhttplibrary.response.LoginResponse;
import cn.brisalin.orderhttplibrary.response.MerchantListResponse;
import cn.brisalin.orderhttplibrary.response.ModifyResponse;
import cn.brisalin.orderhttplibrary.response.RegisterResponse;
import cn.brisalin.orderhttplibrary.response.RestPSDResponse;
import cn.brisalin.orderhttplibrary.response.SearchGoodsListResponse;
import cn.brisalin.orderhttplibrary.response.SearchMerchantListResponse;
import cn.brisalin.orderhttplibrary.response.UpdataHeadImgResponse;

import java.io.File;

import org.xutils.http.RequestParams;

/**
 * Inherits createParams and post from RequestHelper and declares no fields of its own; every
 * public method follows the same build, fill, post sequence.
 */
public class OrderHttpApi extends RequestHelper {


    // Wraps the password with digits taken from the current time: two before, two after
    private String encodePassword(String loginPwd) {
        // The millisecond clock is read on every call, so two calls made for one request can get
        // different digits.
        String curTime = String.valueOf(System.currentTimeMillis());
        // Example: if the time string ends in 5678, suffix is "78" and prefix (the two digits
        // before it) is "56", so password abc becomes "56abc78".
        String suffix = curTime.substring(curTime.length() - 2, curTime.length());
        String prefix = curTime.substring(curTime.length() - 4, curTime.length() - 2);
        // The result is always exactly four characters longer than the input; an empty password
        // yields just the four digits, and a null one becomes the text null between them through
        // string concatenation.
        return prefix + loginPwd + suffix;
    }

    /**
     * 获取商品列表
     *
     * @param merchantId
     * @param catalogId
     * @param start
     * @param limit
     * @param userId
     * @param token
     * @param callback
     */
    public void getGoodsList(int merchantId, int catalogId, int start, int limit, int userId,
                             String token, HttpCallback<CatalogDetailResponse> callback) {
        // Concatenating with an empty literal turns each int into its decimal text, for example
        // limit 20 becomes "20"; start and limit are sent exactly as given, with no range check.
        RequestParams params = createParams(ApiEndpoint.GET_GOODS_LIST.getPath());
        params.addBodyParameter("merchantId", "" + merchantId);
        params.addBodyParameter("catalogId", "" + catalogId);
        params.addBodyParameter("start", "" + start);
        params.addBodyParameter("limit", "" + limit);
        params.addBodyParameter("userId", "" + userId);
        params.addBodyParameter("token", token);
        post(params, callback);
    }

    /**
     * 获取商品分类列表
     *
     * @param merchantId
     * @param start
     * @param limit
     * @param userId
     * @param token
     * @param callback
     */
    public void getGoodsCatalogList(int merchantId, int start, int limit, int userId,
                                    String token, HttpCallback<CatalogResponse> callback) {
        // Same field set as getGoodsList except that no catalogId is sent.
        RequestParams params = createParams(ApiEndpoint.GET_GOODS_CATALOG_LIST.getPath());
        params.addBodyParameter("merchantId", "" + merchantId);
        params.addBodyParameter("start", "" + start);
        params.addBodyParameter("limit", "" + limit);
        params.addBodyParameter("userId", "" + userId);
        params.addBodyParameter("token", token);
        post(params, callback);
    }

    /**
     * 获取商家列表
     *
     * @param start
     * @param limit
     * @param token
     * @param id
     * @param callback
     */
    public void getMerchantList(int start, int limit, String token, int id,
                                HttpCallback<MerchantListResponse> callback) {
        // The caller is keyed by id here rather than userId, and the paging values are sent
        // unchanged.
        RequestParams params = createParams(ApiEndpoint.GET_MERCHANT_LIST.getPath());
        params.addBodyParameter("id", "" + id);
        params.addBodyParameter("start", "" + start);
        params.addBodyParameter("limit", "" + limit);
        params.addBodyParameter("token", token);
        post(params, callback);
    }

    /**
     * 添加供应商 搜索商户
     * @param start
     * @param limit
     * @param token
     * @param id
     * @param name
     * @param callback
     */
    public void searchMerchant(int start, int limit, String token, int id, String name,
                               HttpCallback<SearchMerchantListResponse> callback) {
        // name carries the search text as typed; like getMerchantList, the caller is identified by
        // id and token.
        RequestParams params = createParams(ApiEndpoint.SEARCH_MERCHANT.getPath());
        params.addBodyParameter("id", "" + id);
        params.addBodyParameter("start", "" + start);
        params.addBodyParameter("limit", "" + limit);
        params.addBodyParameter("name", name);
        params.addBodyParameter("token", token);
        post(params, callback);
    }

    /**
     * 上传头像
     * @param id
     * @param file
     * @param callback
     */
    public void updateHeadImg(int id, File file,
                               HttpCallback<UpdataHeadImgResponse> callback) {
        RequestParams params = createParams(ApiEndpoint.UPDATA_HEAD_IMG.getPath());
        params.addBodyParameter("id", "" + id);
        // The File object itself is added rather than a string, so xUtils sends it as a file part
        // of a multipart body instead of a plain form field.
        params.addBodyParameter("headImg", file);
        post(params, callback);
    }





    /**
     * 商品搜索
     * @param merchantId
     * @param search
     * @param start
     * @param limit
     * @param callback
     */
    public  void searchGoodsList(int merchantId, String search,int start, int limit,
                                HttpCallback<SearchGoodsListResponse> callback) {
        // Unlike the other goods calls, no userId or token is sent; only the merchant, the search
        // text and paging are posted.
        RequestParams params = createParams(ApiEndpoint.SEARCH_GOODS_LIST.getPath());
        params.addBodyParameter("merchantId", "" + merchantId);
        params.addBodyParameter("search", search);
        params.addBodyParameter("start", "" + start);
        params.addBodyParameter("limit", "" + limit);
        post(params, callback);
    }


    /**
     * 删除供应商
     * @param userId
     * @param token
     * @param merchantId
     * @param callback
     */
    public  void deleteSupplier(int userId, String token, int merchantId,
                                HttpCallback<BaseResponse> callback) {
        // The caller is identified by userId plus token and the target by merchantId; the reply is
        // read only as a plain BaseResponse.
        RequestParams params = createParams(ApiEndpoint.DELETE_SUPPLIER.getPath());
        params.addBodyParameter("userId", "" + userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("merchantId", "" + merchantId);
        post(params, callback);
    }

    /**
     * 编辑供应商备注
     * @param userId
     * @param token
     * @param merchantId
     * @param remarks
     * @param callback
     */
    public  void editSupplierRemarks(int userId, String token, int merchantId,String remarks,
                                     HttpCallback<EditSupplierRemarksResponse> callback) {
        RequestParams params = createParams(ApiEndpoint.EDIT_SUPPLIER_REMARKS.getPath());
        params.addBodyParameter("userId", "" + userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("merchantId", "" + merchantId);
        // Unlike the other string fields, remarks goes through concatenation, so a null argument
        // is sent as the four-character text null.
        params.addBodyParameter("remarks", "" + remarks);
        post(params, callback);
    }

    /**
     * 给后台添加clientID
     * @param userId
     * @param clientId
     * @param callback
     */
    public  void setClientId(int userId, String clientId,
                             HttpCallback<BaseResponse> callback) {
        // Posts clientId against userId with no token field.
        RequestParams params = createParams(ApiEndpoint.SET_CLIENT_ID.getPath());
        params.addBodyParameter("userId", "" + userId);
        params.addBodyParameter("clientId", clientId);
        post(params, callback);
    }

    /**
     * 重置密码
     * @param userId
     * @param token
     * @param loginPwd
     * @param rePwd
     * @param callback
     */
    public  void resetPassword(int userId, String token, String loginPwd,String rePwd,
                               HttpCallback<RestPSDResponse> callback) {
        RequestParams params = createParams(ApiEndpoint.RESET_PSD.getPath());
        params.addBodyParameter("userId", "" + userId);
        params.addBodyParameter("token", token);
        // Each field calls encodePassword separately, so loginPwd and rePwd can carry different
        // clock digits even when the two passwords are equal.
        params.addBodyParameter("loginPwd", encodePassword(loginPwd));
        params.addBodyParameter("rePwd", encodePassword(rePwd));
        post(params, callback);
    }

    /**
     * 历史订单
     * @param token
     * @param merchantId
     * @param userId
     * @param start
     * @param limit
     * @param callback
     */
    public  void  getHistoryOrder(String token, int merchantId,int userId,int start,int limit,
                                  HttpCallback<BuyHistoryResponse> callback) {
        // Paging by start and limit is sent unchanged, together with the merchant and user that
        // the history is filtered by.
        RequestParams params = createParams(ApiEndpoint.HISTORY_ORDER.getPath());
        params.addBodyParameter("merchantId", "" + merchantId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("userId", "" + userId);
        params.addBodyParameter("start", "" + start);
        params.addBodyParameter("limit", "" + limit);
        post(params, callback);
    }


    /**
     * 添加供应商
     * @param token
     * @param merchantId
     * @param userId
     * @param wechat
     * @param callback
     */
    public  void  addMerchant(String token, int merchantId,int userId,String wechat,
                              HttpCallback<BaseResponse> callback) {
        RequestParams params = createParams(ApiEndpoint.ADD_MERCHANT.getPath());
        // The merchantId argument is sent in the id field, while the next line sends the userId
        // argument in the merchantId field.
        params.addBodyParameter("id", "" + merchantId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("merchantId", "" + userId);
        params.addBodyParameter("wechat", wechat);
        post(params, callback);
    }

    /**
     * 修改用户信息
     * @param token
     * @param id
     * @param userName
     * @param name
     * @param address
     * @param callback
     */
    public  void  modify(String token, int id,String userName,String name,String address,String phone,String reserved,String wechat,
                              HttpCallback<ModifyResponse> callback) {
        // id and token identify the user; userName, name, phone, address and wechat go out under
        // keys of the same names.
        RequestParams params = createParams(ApiEndpoint.MODYFY.getPath());
        params.addBodyParameter("id", "" + id);
        params.addBodyParameter("token", token);
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("name", name);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("address", address);
        params.addBodyParameter("wechat", wechat);
        post(params, callback);
    }




    /**
     * 获取验证码
     * @param email
     * @param callback
     */
    public  void  getCode(String email, HttpCallback<BaseResponse> callback) {
        // Only the email is sent; validateCode later takes the same email together with the code.
        RequestParams params = createParams(ApiEndpoint.GET_CODE.getPath());
        params.addBodyParameter("email", email);
        post(params, callback);
    }

       /**
     * 忘记密码
     * @param email
     * @param callback
     */
    public  void  forgetPassword(String email, String loginPwd,HttpCallback<BaseResponse> callback) {
        RequestParams params = createParams(ApiEndpoint.FORGET_PSW.getPath());
        params.addBodyParameter("email", email);
        // The new password is padded by encodePassword before sending, just like login and
        // register.
        params.addBodyParameter("loginPwd", encodePassword(loginPwd));
        post(params, callback);
    }


    /**
     * 登录
     * @param registrationId
     * @param callback
     */
    public  void login(String registrationId,String account,String loginPwd,HttpCallback<LoginResponse> callback) {
        RequestParams params = createParams(ApiEndpoint.LOGIN.getPath());
        params.addBodyParameter("account", account);
        params.addBodyParameter("loginPwd", encodePassword(loginPwd));
        // registrationId is posted under the token key, whereas the other calls put their own
        // token argument there.
        params.addBodyParameter("token", registrationId);
        post(params, callback);
    }

    /**
     * 注册
     * @param userName
     * @param name
     * @param token
     * @param callback
     */
    public  void register(String reserved,String loginPwd,String userName, String name,
                          String phone,String address,String token,String become,String account,String wechat,
                          HttpCallback<RegisterResponse> callback) {
        RequestParams params = createParams(ApiEndpoint.REGISTER.getPath());
        // The password is padded by encodePassword; every other string argument that is added goes
        // out unchanged under a key of the same name.
        params.addBodyParameter("loginPwd", encodePassword(loginPwd));
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("name", name);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("address", address);
        params.addBodyParameter("token", token);
        params.addBodyParameter("become", become);
        params.addBodyParameter("account", account);
        params.addBodyParameter("wechat", wechat);
        post(params, callback);
    }


    /**
     * 验证账号
     * @param account
     * @param callback
     */
    public void validateAccount(String account, HttpCallback<BaseResponse> callback) {
        // Posts only the account string to the VALIDATA_ACCOUNT path.
        RequestParams params = createParams(ApiEndpoint.VALIDATA_ACCOUNT.getPath());
        params.addBodyParameter("account", account);
        post(params, callback);
    }

    /**
     * 验证验证码
     * @param email
     * @param code
     * @param callback
     */
    public void validateCode(String email, String code, HttpCallback<BaseResponse> callback) {
        // Sends email and code together in one request so the server can check them as a pair.
        RequestParams params = createParams(ApiEndpoint.VALIDATA_CODE.getPath());
        params.addBodyParameter("email", email);
        params.addBodyParameter("code", code);
        post(params, callback);
    }

}
