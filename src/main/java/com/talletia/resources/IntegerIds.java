/*
 * Holds ten int constants, 0x7f050000 through 0x7f050009, listed in ascending order. Each is named
 * after its own value, and the second byte 0x05 keeps them apart from the other tables' ids.
 */
package com.talletia.resources;

// Resource ids of type 0x05.
public final class IntegerIds {
    public static final int integer_7f050000 = 0x7f050000;
    public static final int integer_7f050001 = 0x7f050001;
    public static final int integer_7f050002 = 0x7f050002;
    public static final int integer_7f050003 = 0x7f050003;
    public static final int integer_7f050004 = 0x7f050004;
    public static final int integer_7f050005 = 0x7f050005;
    public static final int integer_7f050006 = 0x7f050006;
    public static final int integer_7f050007 = 0x7f050007;
    public static final int integer_7f050008 = 0x7f050008;
    public static final int integer_7f050009 = 0x7f050009;
}
