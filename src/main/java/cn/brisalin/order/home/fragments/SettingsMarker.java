/*
 * Declares an empty package-private class with no members or behaviour.
 */
package cn.brisalin.order.home.fragments;

class SettingsMarker {
}
