/*
 * Receives the remarks dialog's outcome: a cancel, or the entered non-empty text.
 */
package cn.brisalin.order.home.remarks;

public interface RemarksCallback {
    void onCancel();
    void onEnsure(String remarks);
}
