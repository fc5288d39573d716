/*
 * A final class with no members and only an empty public constructor.
 */
package cn.brisalin.orderhttplibrary;

public final class EmptyResources {
    public EmptyResources() {
    }
}
