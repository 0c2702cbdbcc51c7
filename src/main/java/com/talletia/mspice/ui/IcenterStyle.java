/*
 * Enum of styles keyed by an integer code, with a lookup from code back to constant.
 */
package com.talletia.mspice.ui;

/**
 * 样式，小样式
 */
enum IcenterStyle {

    ICENTER_SMALL(0);
    private int code;

    IcenterStyle(int code) {
        this.code = code;
    }

    public static IcenterStyle fromCode(int code) {
        IcenterStyle[] values = IcenterStyle.values();
        // An unknown code falls back to ICENTER_SMALL instead of null, so fromCode(7) yields
        // ICENTER_SMALL.
        IcenterStyle result = ICENTER_SMALL;
        for (IcenterStyle icenterStyle : values) {
            if (icenterStyle.getCode() == code) {
                result = icenterStyle;
                break;
            }
        }
        return result;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Enum constants are single shared objects, so this changes the code seen by every later
     * fromCode lookup.
     */
    public void setCode(int code) {
        this.code = code;
    }
}
