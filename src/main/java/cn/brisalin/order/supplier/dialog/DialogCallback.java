/*
 * Lets the owner of AddGoodsDialog react after the user confirms or cancels.
 */
package cn.brisalin.order.supplier.dialog;

/**
 * 弹出框的确认与取消回调
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
