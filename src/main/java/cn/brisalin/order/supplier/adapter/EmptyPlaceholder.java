/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.brisalin.order.supplier.adapter;

class EmptyPlaceholder {
}
