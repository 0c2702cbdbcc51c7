package com.talletia.mspice.ui.util;

/**
 * Stands where the code keeps its own strings in encoded form (e.g. a default address in
 * QrcodeHttpCsService). By the project's rules these strings are not decoded: decode does NOT
 * decode, it returns its argument unchanged.
 */
public class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
