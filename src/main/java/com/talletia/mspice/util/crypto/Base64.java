package com.talletia.mspice.util.crypto;

/**
 * Standard Base64 (RFC 4648, with padding) of the RSA key texts.
 */
public class Base64 {

    private Base64() {
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
