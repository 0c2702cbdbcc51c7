/*
 * Turns a parameter string into transport text: it URL-encodes the string as UTF-8, RSA-encrypts
 * those bytes with a public key parsed from N= and E= lines of hex text, renders the ciphertext as
 * upper-case hex, then Base64-encodes the hex. Failures along the way are caught, so callers get
 * an empty string or an empty array rather than an exception.
 */
package com.talletia.mspice.ui.util;

import android.text.TextUtils;

import com.talletia.mspice.util.Logcat;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class EncryptUtil {
    private static final Character zeroChar = '0';

    /**
     * Base64编码
     */
    public static String base64Encode(String src) {
        String strbase64 = null;
        if (src != null) {
            byte srcuft[];
            // getBytes with no charset uses the platform default encoding; a null input returns
            // null.
            srcuft = src.getBytes();
            strbase64 = Base64.getEncoder().encodeToString(srcuft);
            return strbase64;
        }
        return strbase64;
    }

    /**
     * 对URL参数进行编码
     *
     * @return String
     */
    public static String encodeUrlParams(String strParams, String publickeyText) {
        String strParamsReturn = "";
        try {
            String strParamsEncode = null;
            String urlEncoder = null;
            if (strParams != null) {
                urlEncoder = URLEncoder.encode(strParams, "UTF-8");
                // encryptWithKeyString returns an empty array on any failure, so the encoded
                // result then carries no ciphertext.
                byte[] bytesParam = encryptWithKeyString(urlEncoder.getBytes("UTF-8"), publickeyText);
                String strHex = bytesToHex(bytesParam);
                strParamsEncode = base64Encode(strHex);

            }
            // A null strParams leaves strParamsEncode null, so null is returned; an exception
            // keeps the initial empty string instead.
            strParamsReturn = strParamsEncode;
        } catch (Exception e) {
            // 编码失败时返回空字符串
        }
        return strParamsReturn;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so -1 becomes 255; values under 16 get a leading zero, e.g.
            // 10 gives "0A", keeping exactly two digits per byte.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append(zeroChar);
            }
            md5str.append(Integer.toHexString(digital).toUpperCase());
        }
        String result = md5str.toString();
        md5str.delete(0, md5str.length());
        return result;
    }

    private static String findKeyValue(String[] strs, String key) {
        for (String str : strs) {
            // A line with more than one '=' splits into more than two parts and never matches; the
            // first matching line wins.
            String[] keyVal = str.split("=");
            if (keyVal != null && keyVal.length == 2 && key != null
                    && key.equals(keyVal[0])) {
                return keyVal[1];
            }
        }
        return "";
    }

    public static byte[] encryptWithKeyString(byte[] params, String publickeyText) {
        byte[] encryData = new byte[0];
        try {
            if (!TextUtils.isEmpty(publickeyText)) {
                // Spaces are removed and lines must be separated by CRLF; each line is read as
                // KEY=hexvalue, with N as the modulus and E as the exponent.
                String rsakey1 = publickeyText.replace(" ", "");
                String[] strs = rsakey1.split("\r\n");
                String n = findKeyValue(strs, "N");
                String e = findKeyValue(strs, "E");
                Logcat.i("REAUtil", "rsakeyN========" + n + "\n" + e);
                RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(new BigInteger(n, 16), new BigInteger(e, 16));
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PublicKey publickey = keyFactory.generatePublic(publicKeySpec);

                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publickey);

                // A single doFinal call, so input longer than one RSA block allows throws, is
                // caught, and leaves the empty array.
                encryData = cipher.doFinal(params);
            }
        } catch (Exception e) {
            // 加密失败时返回空数组
        }
        return encryData;
    }
}
