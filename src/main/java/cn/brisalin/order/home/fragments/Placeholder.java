/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.brisalin.order.home.fragments;

class Placeholder {
}
