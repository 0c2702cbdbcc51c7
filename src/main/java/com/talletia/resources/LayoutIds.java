/*
 * Holds four constants, 0x7f0b0000 through 0x7f0b0003, each named after its own value and listed
 * out of numeric order.
 */
package com.talletia.resources;

// Resource ids of type 0x0b.
public final class LayoutIds {
    public static final int layout_7f0b0001 = 0x7f0b0001;
    public static final int layout_7f0b0000 = 0x7f0b0000;
    public static final int layout_7f0b0003 = 0x7f0b0003;
    public static final int layout_7f0b0002 = 0x7f0b0002;
}
