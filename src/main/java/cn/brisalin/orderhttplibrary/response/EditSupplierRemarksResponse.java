package cn.brisalin.orderhttplibrary.response;

import cn.brisalin.orderhttplibrary.base.BaseResponse;

/**
 * The reply to a supplier remarks edit: nothing beyond BaseResponse.
 */
public class EditSupplierRemarksResponse extends BaseResponse {
}
