/*
 * Declares a one-method interface whose implementers redo their display on refresh().
 */
package cn.brisalin.order.supplier;

public interface Refreshable {
    void refresh();
}
