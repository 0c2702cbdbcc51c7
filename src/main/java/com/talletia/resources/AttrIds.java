/*
 * Holds 101 int constants that cover each value from 0x7f010000 through 0x7f010064 exactly once,
 * and nothing else: no methods and no state that changes. Each value splits into three parts: the
 * top byte 0x7f, which the other id classes here also use; the next byte 0x01, which matches the
 * type in the class comment; and the low 16 bits, which tell the constants apart. Every name is
 * "attr_" followed by the eight hex digits of its own value, so an edit to a name or a value must
 * keep the two in step.
 */
package com.talletia.resources;

// Resource ids of type 0x01.
public final class AttrIds {
    /**
     * Worked split: 0x7f010021 gives (id >>> 24) = 0x7f, (id >>> 16) & 0xff = 0x01 and id & 0xffff
     * = 0x21, which is 33. Each value is below Integer.MAX_VALUE (0x7fffffff), so every constant
     * is a positive int. Because the field is static final with a constant initializer, Java
     * inlines the number into each class that reads it at compile time. A changed value therefore
     * reaches only callers that are recompiled.
     */
    public static final int attr_7f010021 = 0x7f010021;
    public static final int attr_7f010036 = 0x7f010036;
    public static final int attr_7f010034 = 0x7f010034;
    public static final int attr_7f010035 = 0x7f010035;
    public static final int attr_7f010033 = 0x7f010033;
    public static final int attr_7f01001d = 0x7f01001d;
    public static final int attr_7f01001f = 0x7f01001f;
    public static final int attr_7f010040 = 0x7f010040;
    public static final int attr_7f010028 = 0x7f010028;
    public static final int attr_7f010026 = 0x7f010026;
    public static final int attr_7f010023 = 0x7f010023;
    public static final int attr_7f01001e = 0x7f01001e;
    public static final int attr_7f010020 = 0x7f010020;
    public static final int attr_7f010041 = 0x7f010041;
    public static final int attr_7f010029 = 0x7f010029;
    public static final int attr_7f010027 = 0x7f010027;
    public static final int attr_7f01002a = 0x7f01002a;
    public static final int attr_7f010024 = 0x7f010024;
    public static final int attr_7f01002c = 0x7f01002c;
    public static final int attr_7f010003 = 0x7f010003;
    public static final int attr_7f01004d = 0x7f01004d;
    public static final int attr_7f01004c = 0x7f01004c;
    public static final int attr_7f010061 = 0x7f010061;
    public static final int attr_7f010053 = 0x7f010053;
    /**
     * This is the lowest value in the table, with low 16 bits of zero. Together with 0x7f010064 it
     * bounds a run of low parts from 0 to 100, which gives the 101 constants.
     */
    public static final int attr_7f010000 = 0x7f010000;
    public static final int attr_7f010001 = 0x7f010001;
    public static final int attr_7f010052 = 0x7f010052;
    public static final int attr_7f010009 = 0x7f010009;
    public static final int attr_7f010005 = 0x7f010005;
    public static final int attr_7f010014 = 0x7f010014;
    public static final int attr_7f010050 = 0x7f010050;
    public static final int attr_7f010051 = 0x7f010051;
    public static final int attr_7f010008 = 0x7f010008;
    public static final int attr_7f010004 = 0x7f010004;
    public static final int attr_7f01000d = 0x7f01000d;
    public static final int attr_7f010055 = 0x7f010055;
    public static final int attr_7f010054 = 0x7f010054;
    public static final int attr_7f010058 = 0x7f010058;
    public static final int attr_7f010006 = 0x7f010006;
    public static final int attr_7f010060 = 0x7f010060;
    public static final int attr_7f01005f = 0x7f01005f;
    public static final int attr_7f010059 = 0x7f010059;
    public static final int attr_7f01005d = 0x7f01005d;
    public static final int attr_7f01005e = 0x7f01005e;
    public static final int attr_7f01005b = 0x7f01005b;
    public static final int attr_7f01005a = 0x7f01005a;
    public static final int attr_7f01005c = 0x7f01005c;
    public static final int attr_7f01000c = 0x7f01000c;
    public static final int attr_7f010019 = 0x7f010019;
    public static final int attr_7f010018 = 0x7f010018;
    public static final int attr_7f01000b = 0x7f01000b;
    public static final int attr_7f01001c = 0x7f01001c;
    public static final int attr_7f010002 = 0x7f010002;
    /**
     * 0x7f010064 is the highest value, with a low part of 100. A new constant whose low part is
     * already used would give two names the same int, and nothing here would report it.
     */
    public static final int attr_7f010063 = 0x7f010063;
    public static final int attr_7f010064 = 0x7f010064;
    public static final int attr_7f010057 = 0x7f010057;
    public static final int attr_7f010012 = 0x7f010012;
    public static final int attr_7f010010 = 0x7f010010;
    public static final int attr_7f010011 = 0x7f010011;
    public static final int attr_7f010013 = 0x7f010013;
    public static final int attr_7f010015 = 0x7f010015;
    public static final int attr_7f010062 = 0x7f010062;
    public static final int attr_7f01001b = 0x7f01001b;
    public static final int attr_7f01000f = 0x7f01000f;
    public static final int attr_7f010042 = 0x7f010042;
    public static final int attr_7f010047 = 0x7f010047;
    public static final int attr_7f010046 = 0x7f010046;
    public static final int attr_7f010043 = 0x7f010043;
    public static final int attr_7f010044 = 0x7f010044;
    public static final int attr_7f010049 = 0x7f010049;
    public static final int attr_7f010048 = 0x7f010048;
    public static final int attr_7f01004a = 0x7f01004a;
    public static final int attr_7f010045 = 0x7f010045;
    public static final int attr_7f01004b = 0x7f01004b;
    public static final int attr_7f010056 = 0x7f010056;
    public static final int attr_7f01000a = 0x7f01000a;
    public static final int attr_7f010016 = 0x7f010016;
    public static final int attr_7f010017 = 0x7f010017;
    public static final int attr_7f010007 = 0x7f010007;
    public static final int attr_7f01001a = 0x7f01001a;
    public static final int attr_7f01004f = 0x7f01004f;
    public static final int attr_7f01004e = 0x7f01004e;
    public static final int attr_7f01000e = 0x7f01000e;
    public static final int attr_7f010022 = 0x7f010022;
    public static final int attr_7f01002b = 0x7f01002b;
    public static final int attr_7f01002f = 0x7f01002f;
    public static final int attr_7f010030 = 0x7f010030;
    public static final int attr_7f010031 = 0x7f010031;
    public static final int attr_7f010032 = 0x7f010032;
    public static final int attr_7f01002e = 0x7f01002e;
    public static final int attr_7f01003e = 0x7f01003e;
    public static final int attr_7f01003f = 0x7f01003f;
    public static final int attr_7f01003a = 0x7f01003a;
    public static final int attr_7f01003b = 0x7f01003b;
    public static final int attr_7f010025 = 0x7f010025;
    public static final int attr_7f01003c = 0x7f01003c;
    public static final int attr_7f01002d = 0x7f01002d;
    public static final int attr_7f010038 = 0x7f010038;
    public static final int attr_7f010039 = 0x7f010039;
    public static final int attr_7f01003d = 0x7f01003d;
    /**
     * The declaration order does not follow the numbers, and it does not need to: each initializer
     * is a constant, so no field depends on the order in which another field is set.
     */
    public static final int attr_7f010037 = 0x7f010037;
}
