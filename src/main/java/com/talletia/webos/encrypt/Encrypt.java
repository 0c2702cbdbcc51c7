package com.talletia.webos.encrypt;

import java.io.UnsupportedEncodingException;

/**
 * Encoding of credentials sent to the access server. The UTF-8 bytes of the text are combined
 * with a key stream made from the key number and written as upper-case hex, so the result grows
 * with the text (two characters per byte). The server reverses it with the same key number.
 */
public class Encrypt {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Encodes src with the key number; null gives "".
     */
    public static String VarLenEncrypt(String src, int key) {
        if (src == null) {
            return "";
        }
        byte[] data;
        try {
            data = src.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            data = src.getBytes();
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            int k = (key * (i + 1) + 0x5A) & 0xFF;
            int b = (data[i] ^ k) & 0xFF;
            sb.append(HEX[b >> 4]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
