/*
 * Holds fourteen int constants that cover 0x7f080000 through 0x7f08000d once each, each named
 * after its own value. As in the sibling tables, they are compile-time constants, so readers get
 * the values inlined when they are compiled.
 */
package com.talletia.resources;

// Resource ids of type 0x08.
public final class ViewIds {
    public static final int id_7f080000 = 0x7f080000;
    public static final int id_7f080001 = 0x7f080001;
    public static final int id_7f080002 = 0x7f080002;
    public static final int id_7f080003 = 0x7f080003;
    public static final int id_7f080008 = 0x7f080008;
    public static final int id_7f080009 = 0x7f080009;
    public static final int id_7f080004 = 0x7f080004;
    public static final int id_7f080005 = 0x7f080005;
    public static final int id_7f080006 = 0x7f080006;
    public static final int id_7f08000a = 0x7f08000a;
    public static final int id_7f08000b = 0x7f08000b;
    public static final int id_7f08000c = 0x7f08000c;
    public static final int id_7f08000d = 0x7f08000d;
    /**
     * This value is 0x7f080007, yet it is declared after 0x7f08000d; order carries no meaning
     * here.
     */
    public static final int id_7f080007 = 0x7f080007;
}
