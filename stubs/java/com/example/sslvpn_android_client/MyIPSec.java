// Stand-in for the native IPsec library of the SSL VPN client (the JNI class MyIPSec, whose .so is
// not available): the same calls, done in plain Java. The SA text of SSLVPN_IP_SA_REQUEST is read as
// the key/value list described at ipsecInit, and every datagram is an ESP packet (RFC 4303 layout,
// tunnel mode): SPI(4) | sequence number(4) | IV(16) | AES-CBC(payload | padding | pad length |
// next header) | HMAC-SHA1-96 over everything before it.
package com.example.sslvpn_android_client;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MyIPSec {

    /** SPI + sequence number + IV in front of the encrypted part. */
    private static final int HEADER_LEN = 24;

    private static final int IV_LEN = 16;

    private static final int ICV_LEN = 12;

    private static final int BLOCK = 16;

    private final SecureRandom random = new SecureRandom();

    private int spiOut;
    private int spiIn;
    private SecretKeySpec encOut;
    private SecretKeySpec encIn;
    private SecretKeySpec authOut;
    private SecretKeySpec authIn;
    private int seqOut;
    private boolean ready = false;

    /**
     * Loads the security association. sa holds name=value pairs separated by ';', '&', ',' or white
     * space: spi_out / spi_in (SPI of the packets to / from the gateway, decimal or 0x-hex),
     * enc_out / enc_in (AES keys, hex, 16/24/32 bytes), auth_out / auth_in (HMAC-SHA1 keys, hex).
     * Only the first len characters are read.
     *
     * @return 0 when all six values are present and valid, -1 otherwise
     */
    public int ipsecInit(String sa, int len) {
        ipsecCleanup();
        if (sa == null || len <= 0) {
            return -1;
        }
        String text = sa.substring(0, Math.min(len, sa.length()));
        Map<String, String> values = new HashMap<String, String>();
        for (String token : text.split("[;&,\\s]+")) {
            int eq = token.indexOf('=');
            if (eq > 0) {
                values.put(token.substring(0, eq).trim().toLowerCase(), token.substring(eq + 1).trim());
            }
        }
        try {
            spiOut = (int) parseNumber(values.get("spi_out"));
            spiIn = (int) parseNumber(values.get("spi_in"));
            encOut = aesKey(values.get("enc_out"));
            encIn = aesKey(values.get("enc_in"));
            authOut = new SecretKeySpec(hex(values.get("auth_out")), "HmacSHA1");
            authIn = new SecretKeySpec(hex(values.get("auth_in")), "HmacSHA1");
        } catch (RuntimeException e) {
            ipsecCleanup();
            return -1;
        }
        seqOut = 0;
        ready = true;
        return 0;
    }

    /**
     * Wraps the IP packet in[offset .. offset+len) into one ESP datagram written at out[0].
     *
     * @return the datagram length, or -1 without an SA or when out is too small
     */
    public int ipsecEncode(byte[] out, byte[] in, int offset, int len) {
        if (!ready || len <= 0) {
            return -1;
        }
        int padLen = (BLOCK - ((len + 2) % BLOCK)) % BLOCK;
        int plainLen = len + padLen + 2;
        int total = HEADER_LEN + plainLen + ICV_LEN;
        if (out.length < total) {
            return -1;
        }
        byte[] plain = new byte[plainLen];
        System.arraycopy(in, offset, plain, 0, len);
        for (int i = 0; i < padLen; i++) {
            plain[len + i] = (byte) (i + 1);
        }
        plain[plainLen - 2] = (byte) padLen;
        // tunnel mode: the payload is a whole IPv4 (4) or IPv6 (41) packet
        plain[plainLen - 1] = (byte) (((plain[0] >> 4) & 0x0f) == 6 ? 41 : 4);

        byte[] iv = new byte[IV_LEN];
        random.nextBytes(iv);
        seqOut++;
        try {
            putInt(out, 0, spiOut);
            putInt(out, 4, seqOut);
            System.arraycopy(iv, 0, out, 8, IV_LEN);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, encOut, new IvParameterSpec(iv));
            cipher.doFinal(plain, 0, plainLen, out, HEADER_LEN);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(authOut);
            mac.update(out, 0, HEADER_LEN + plainLen);
            System.arraycopy(mac.doFinal(), 0, out, HEADER_LEN + plainLen, ICV_LEN);
        } catch (Exception e) {
            return -1;
        }
        return total;
    }

    /**
     * Unwraps the ESP datagram in[0 .. len) and writes its IP packet at out[offset].
     *
     * @return the packet length, or -1 for anything that is not a valid datagram of the inbound SA
     *         (wrong SPI, bad ICV, bad padding, keepalive bytes)
     */
    public int ipsecDecode(byte[] out, int offset, byte[] in, int len) {
        if (!ready || len < HEADER_LEN + BLOCK + ICV_LEN) {
            return -1;
        }
        int encLen = len - HEADER_LEN - ICV_LEN;
        if (encLen % BLOCK != 0 || getInt(in, 0) != spiIn) {
            return -1;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(authIn);
            mac.update(in, 0, HEADER_LEN + encLen);
            byte[] icv = new byte[ICV_LEN];
            System.arraycopy(mac.doFinal(), 0, icv, 0, ICV_LEN);
            byte[] received = new byte[ICV_LEN];
            System.arraycopy(in, HEADER_LEN + encLen, received, 0, ICV_LEN);
            if (!MessageDigest.isEqual(icv, received)) {
                return -1;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, encIn, new IvParameterSpec(in, 8, IV_LEN));
            byte[] plain = cipher.doFinal(in, HEADER_LEN, encLen);
            int padLen = plain[encLen - 2] & 0xff;
            int payloadLen = encLen - 2 - padLen;
            if (payloadLen <= 0 || out.length < offset + payloadLen) {
                return -1;
            }
            System.arraycopy(plain, 0, out, offset, payloadLen);
            return payloadLen;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Drops the SA; encode/decode fail until the next ipsecInit. */
    public void ipsecCleanup() {
        ready = false;
        encOut = null;
        encIn = null;
        authOut = null;
        authIn = null;
        seqOut = 0;
    }

    private static long parseNumber(String value) {
        if (value == null) {
            throw new IllegalArgumentException("missing value");
        }
        if (value.startsWith("0x") || value.startsWith("0X")) {
            return Long.parseLong(value.substring(2), 16);
        }
        return Long.parseLong(value);
    }

    private static SecretKeySpec aesKey(String value) {
        byte[] key = hex(value);
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            throw new IllegalArgumentException("bad AES key length " + key.length);
        }
        return new SecretKeySpec(key, "AES");
    }

    private static byte[] hex(String value) {
        if (value == null || value.length() == 0 || value.length() % 2 != 0) {
            throw new IllegalArgumentException("bad hex value");
        }
        byte[] data = new byte[value.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    private static void putInt(byte[] buf, int pos, int value) {
        buf[pos] = (byte) (value >>> 24);
        buf[pos + 1] = (byte) (value >>> 16);
        buf[pos + 2] = (byte) (value >>> 8);
        buf[pos + 3] = (byte) value;
    }

    private static int getInt(byte[] buf, int pos) {
        return ((buf[pos] & 0xff) << 24) | ((buf[pos + 1] & 0xff) << 16)
                | ((buf[pos + 2] & 0xff) << 8) | (buf[pos + 3] & 0xff);
    }
}
