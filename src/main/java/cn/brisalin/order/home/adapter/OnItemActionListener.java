/*
 * Callback through which an adapter reports a chosen row position.
 */
package cn.brisalin.order.home.adapter;

public interface OnItemActionListener {
    void onItemSelected(int position);
}
