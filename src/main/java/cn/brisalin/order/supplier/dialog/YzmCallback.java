/*
 * Receives the code entered in InputYzmDialog, or notice that the user cancelled.
 */
package cn.brisalin.order.supplier.dialog;

/**
 * 验证码输入框的回调
 */
public interface YzmCallback {
    void onSubmit(String yzm);

    void onCancel();
}
