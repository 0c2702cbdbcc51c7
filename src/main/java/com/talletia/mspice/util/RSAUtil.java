/*
 * Generates 2048-bit RSA key pairs, turns keys into Base64 text and back, and encrypts or decrypts
 * byte arrays of any length with RSA by cutting them into blocks. getPrivateKey and getPublicKey
 * produce the text that string2PrivateKey and string2PublicKey parse back into keys, and
 * privateDecrypt reverses publicEncrypt when given the matching private key. Both block sizes are
 * fixed for 2048-bit keys like those getKeyPair makes. isVlidateStr is a separate string check
 * that shares no state with the rest.
 */
package com.talletia.mspice.util;

import com.talletia.mspice.util.crypto.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAUtil {
    /**
     * 解密用的最大字节数
     */
    private static final int MAX_DECRYPT_BLOCK = 256;
    /**
     * 加密用的最大字节数
     */
    private static final int MAX_ENCRYPT_BLOCK = 245;

    public static byte[] base642Byte(String base64Key) {
        return Base64.decode(base64Key);
    }

    public static String byte2Base64(byte[] bytes) {
        // Stays empty if encoding throws, so callers get an empty string rather than an exception.
        String s = "";
        try {
            s = new String(Base64.encode(bytes));
        } catch (Exception e) {
        }
        return s;
    }

    public static KeyPair getKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator generator;
        generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        return keyPair;
    }

    public static String getPrivateKey(KeyPair keyPair) {
        PrivateKey privateKey = keyPair.getPrivate();
        // For RSA keys this is the PKCS#8 form that string2PrivateKey reads back.
        byte[] bytes = privateKey.getEncoded();
        return byte2Base64(bytes);
    }

    public static String getPublicKey(KeyPair keyPair) {
        PublicKey publicKey = keyPair.getPublic();
        byte[] bytes = publicKey.getEncoded();
        return byte2Base64(bytes);
    }

    public static boolean isVlidateStr(String str) {
        // Rejects null, whitespace-only text, the literals "undefined", "NULL" and "null", and any
        // text holding '*' or '#', so "a#b" gives false while " x " gives true.
        if (null == str || str.trim().length() == 0
                || str.equals("undefined") || str.indexOf("*") != -1
                || str.indexOf("#") != -1 || str.equals("NULL")
                || str.equals("null"))
            return false;
        return true;
    }

    /**
     * <p>
     * 私钥解密
     * </p>
     *
     * @param privateKey
     *            私钥
     */

    public static byte[] privateDecrypt(byte[] data, PrivateKey privateKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        int inputLen = data.length;
        byte[] allT = new byte[0];
        byte[] t;
        int offSet = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                t = cipher.doFinal(data, offSet, MAX_DECRYPT_BLOCK);
                offSet += MAX_DECRYPT_BLOCK;
            } else {
                t = cipher.doFinal(data, offSet, inputLen - offSet);
                offSet = inputLen;
            }
            // Grows the result by the new piece and copies it onto the end, so pieces keep their
            // input order.
            allT = Arrays.copyOf(allT, allT.length + t.length);
            System.arraycopy(t, 0, allT, allT.length - t.length, t.length);
        }
        return allT;
    }


    public static byte[] publicEncrypt(byte[] data, PublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int inputLen = data.length;
        byte[] allT = new byte[0];
        byte[] t;
        int offSet = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                t = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
                offSet += MAX_ENCRYPT_BLOCK;
            } else {
                t = cipher.doFinal(data, offSet, inputLen - offSet);
                offSet = inputLen;
            }
            allT = Arrays.copyOf(allT, allT.length + t.length);
            System.arraycopy(t, 0, allT, allT.length - t.length, t.length);
        }

        return allT;
    }

    public static PrivateKey string2PrivateKey(String pemPrivateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Input must be plain Base64 of PKCS#8 bytes, as getPrivateKey returns; any other
        // structure raises InvalidKeySpecException.
        byte[] clear = base642Byte(pemPrivateKey);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(clear);
        KeyFactory fact = KeyFactory.getInstance("RSA");
        PrivateKey priv = fact.generatePrivate(keySpec);
        return priv;
    }

    public static PublicKey string2PublicKey(String pubKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes = base642Byte(pubKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }

}
