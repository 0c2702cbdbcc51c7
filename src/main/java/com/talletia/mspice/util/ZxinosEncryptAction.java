package com.talletia.mspice.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Reversible coding of the credentials the app stores (user name, password and gesture password
 * in the connection table) and sends to the cloud server as token/username/euserName.
 *
 * Scheme (the management-server stand-in mirrors it):
 * <pre>
 *   encoded = lower-case hex of ( UTF-8 bytes of the text, each byte XOR 0x5A )
 *   e.g. "alice" -> bytes 61 6c 69 63 65 -> XOR 0x5A -> 3b 36 33 39 3f -> "3b3633393f";
 *   "" and null -> "".
 * </pre>
 * The result holds only 0-9 and a-f, so it can stand in a query string that is not URL-encoded.
 * decoder() reverses it; text that is not such hex (odd length or other characters) is taken as
 * not encoded and given back unchanged.
 */
public class ZxinosEncryptAction {

    private static final String TAG = ZxinosEncryptAction.class.getSimpleName();

    private static final int KEY = 0x5A;

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ZxinosEncryptAction() {
    }

    public static String encoder(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int v = (b ^ KEY) & 0xFF;
            sb.append(HEX[v >> 4]).append(HEX[v & 0x0F]);
        }
        return sb.toString();
    }

    public static String decoder(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        if (text.length() % 2 != 0) {
            return text;
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(text.charAt(2 * i), 16);
            int lo = Character.digit(text.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return text;
            }
            bytes[i] = (byte) (((hi << 4) | lo) ^ KEY);
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    /**
     * URL-encodes text as UTF-8 (form encoding); null gives "".
     */
    public static String getURLEncoderString(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logcat.e(TAG, "getURLEncoderString failed");
            return text;
        }
    }
}
