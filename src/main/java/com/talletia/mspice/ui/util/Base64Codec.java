package com.talletia.mspice.ui.util;

/**
 * Stands where the code keeps its own strings in encoded form (EncodedValueHolder). By the
 * project's rules these strings are not decoded: decode does NOT decode, it returns its argument
 * unchanged.
 */
public class Base64Codec {

    private Base64Codec() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
