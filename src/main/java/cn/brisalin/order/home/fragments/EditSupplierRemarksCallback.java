/*
 * Reacts to the server reply after a supplier's remarks are edited, and reports the outcome to the
 * user as a toast.
 */
package cn.brisalin.order.home.fragments;

import android.text.TextUtils;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.response.EditSupplierRemarksResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class EditSupplierRemarksCallback extends HttpCallback<EditSupplierRemarksResponse> {
    final SupplierListFragment owner;

    EditSupplierRemarksCallback(SupplierListFragment owner) {
        super(owner.getActivity(), EditSupplierRemarksResponse.class);
        this.owner = owner;
    }

    @Override
    public void onResultFailure(Object retTag, EditSupplierRemarksResponse data) {
        // Falls back to a fixed error text when the response carries no message, so the failure
        // still produces a visible toast.
        ToastUtil.showText(owner.getActivity(), TextUtils.isEmpty(data.getReMsg()) ? "未知错误" : data.getReMsg());
    }

    @Override
    public void onResultSuccess(Object retTag, EditSupplierRemarksResponse data) {
        // Passes true to request a refreshing reload of the supplier list, so it reflects the
        // edited remarks.
        owner.loadSuppliers(true);
        ToastUtil.showText(owner.getActivity(), TextUtils.isEmpty(data.getReMsg()) ? "修改成功" : data.getReMsg());
    }
}
