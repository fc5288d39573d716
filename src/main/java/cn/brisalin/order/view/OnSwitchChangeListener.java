/*
 * Callback that receives a SwitchView and its new checked value when that value changes.
 */
package cn.brisalin.order.view;

public interface OnSwitchChangeListener {
    void onCheckedChanged(SwitchView switchView, boolean checked);
}
