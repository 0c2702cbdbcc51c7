/*
 * Holds one Base64 constant and decodes any given string through Base64Codec.
 */
package com.talletia.mspice.ui.util;

public class EncodedValueHolder {
    public static final String ENCODED_VALUE = "aHR0cHM6Ly91YWMuenRlLmNvbS5jbi91YWNxci9hdXRoL3FyY29kZS92ZXJpZnkuc2Vydg==";

    public static String decode(String value) {
        return Base64Codec.decode(value);
    }
}
