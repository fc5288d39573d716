/*
 * Chooses which supplier field SupplierAdapter shows in a row's note line.
 */
package cn.brisalin.order.home.adapter;

public enum SupplierMode{

	GO_ORDER,

	ADD_ORDER,
}
