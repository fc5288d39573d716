/*
 * Handles a remarks change reply decoded as a plain base response: success triggers a supplier
 * reload and a toast, failure a toast.
 */
package cn.brisalin.order.home.fragments;

import android.text.TextUtils;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class ModifyRemarksCallback extends HttpCallback<BaseResponse> {
    final SupplierListFragment owner;

    ModifyRemarksCallback(SupplierListFragment owner) {
        super(owner.getActivity(), BaseResponse.class);
        this.owner = owner;
    }

    @Override
    public void onResultFailure(Object retTag, BaseResponse data) {
        // An empty server message is replaced by a generic error text.
        ToastUtil.showText(owner.getActivity(), TextUtils.isEmpty(data.getReMsg()) ? "未知错误" : data.getReMsg());
    }

    @Override
    public void onResultSuccess(Object retTag, BaseResponse data) {
        // Passes true to request a refreshing reload of the supplier list after the change.
        owner.loadSuppliers(true);
        ToastUtil. showText(owner.getActivity(), TextUtils.isEmpty(data.getReMsg()) ? "修改成功" : data.getReMsg());
    }
}
