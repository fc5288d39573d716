/*
 * Holds two public static final int constants, which the compiler inlines wherever they are used.
 */
package cn.brisalin.orderhttplibrary;

public final class ImageIds {
    public ImageIds() {
    }

    public static final int complete = 2130903044;
    public static final int ic_signal_low = 2130903051;
}
