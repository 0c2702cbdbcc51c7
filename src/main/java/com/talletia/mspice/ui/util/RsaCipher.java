/*
 * RSA helpers built around hex text. Public keys come either from a built-in hex modulus and
 * exponent or from CRLF-separated N= and E= lines. Plaintext is encrypted in 117-byte PKCS#1
 * chunks, and ciphertext is decrypted in 128-byte slices taken from either one continuous hex
 * string or space-separated hex chunks. bytesToHex, hexToBytes, toUnsignedBytes and concatBytes
 * convert between byte arrays, hex text and BigInteger. The decrypt paths treat each 128-byte
 * slice as one whole ciphertext, which matches a key whose modulus is 128 bytes long.
 */
package com.talletia.mspice.ui.util;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {
    // 解密数据分段进行解密，每段128字节
    private static final int decryptBlockSize = 256 / 2;
    /**
     * 加密数据分段进行加密，最大段加密数据为117
     */
    private static final int encryptBlockSize = 117;

    private static final Character zeroChar = '0';

    /**
     * Steps run in order: URL-encode, encrypt, upper-case hex, then Base64 (EncryptUtil.base64Encode). Any exception
     * before the hex step returns "".
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String encryptParams(String params, String publickey) {
        String strParams = "";
        try {
            String urlEncoder = URLEncoder.encode(params, "UTF-8");
            // Unlike EncryptUtil.encryptWithKeyString, encryptBytes chunks the input, so text
            // longer than 117 bytes still encrypts, with one ciphertext block per chunk.
            byte[] bytesParam = encryptBytes(urlEncoder, parsePublicKey(publickey));
            strParams = bytesToHex(bytesParam);
            strParams = EncryptUtil.base64Encode(strParams);
        } catch (Exception e) {
            // 加密失败时返回空字符串
        }
        return strParams;
    }

    /**
     * Decrypts hex ciphertext slice by slice: each 128-byte slice gets its own doFinal, the
     * plaintexts are appended, and the result is decoded as UTF-8. E.g. 512 hex digits give 256
     * bytes and two doFinal calls, at offsets 0 and 128.
     */
    public static String decryptHex(String encryData, PrivateKey privateKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // The hex text is converted two digits per byte, so leading zero bytes are kept.
        byte[] bytes = hexToBytes(encryData);
        int bt_len = bytes.length;
        int offSetX = 0;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int i = 0;
        while (bt_len - offSetX > 0) {
            byte[] cache;
            if (bt_len - offSetX > decryptBlockSize) {
                cache = cipher.doFinal(bytes, offSetX, decryptBlockSize);
            } else {
                cache = cipher.doFinal(bytes, offSetX, bt_len - offSetX);
            }
            bos.write(cache, 0, cache.length);
            i++;
            offSetX = decryptBlockSize * i;

        }
        byte[] decryptData = bos.toByteArray();
        bos.close();

        return new String(decryptData, "UTF-8");

    }

    private static byte[] hexToBytes(String hex) {
        // An odd-length string is left-padded with one zero, e.g. "ABC" becomes "0ABC" and yields
        // bytes 0x0A and 0xBC; a non-hex digit throws NumberFormatException.
        if (hex.length() % 2 != 0) {
            hex = zeroChar + hex;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int k = 0; k < out.length; k++) {
            out[k] = (byte) Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
        }
        return out;
    }

    /**
     * Same lookup as in EncryptUtil: only lines of exactly KEY=value match, the first match wins,
     * and no match gives an empty string.
     */
    private static String findKeyValue(String[] strs, String key) {
        for (String str : strs) {
            String[] keyVal = str.split("=");
            if (keyVal != null && keyVal.length == 2 && key != null
                    && key.equals(keyVal[0])) {
                return keyVal[1];
            }
        }
        return "";
    }

    /**
     * 获取默认公钥
     */
    public static PublicKey getDefaultPublicKey() throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        // Each call builds a new KeyFactory and key from the hex strings returned by
        // getDefaultModulus and getDefaultExponent.
        BigInteger modulus = new BigInteger(RsaCipher.getDefaultModulus(), 16);
        BigInteger publicExponent = new BigInteger(RsaCipher.getDefaultExponent(), 16);

        RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, publicExponent);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        return keyFactory.generatePublic(publicKeySpec);

    }


    /**
     * 解析公钥
     */
    public static PublicKey parsePublicKey(String rsaKey) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        // Lines must be separated by CRLF once spaces are removed; with bare LF newlines the text
        // stays one line and neither key is found.
        String rsakey1 = rsaKey.replace(" ", "");
        String[] strs = rsakey1.split("\r\n");
        String E = findKeyValue(strs, "E");
        String N = findKeyValue(strs, "N");
        RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(new BigInteger(N, 16), new BigInteger(E, 16));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(publicKeySpec);
    }

    /**
     * 公钥加密数据
     */
    public static byte[] encryptBytes(String params, PublicKey publickey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publickey);

        // Chunks are counted in bytes of the platform-default encoding, e.g. 300 bytes encrypt as
        // 117, 117 and 66, each a separate doFinal producing one full ciphertext block.
        int bt_len = params.getBytes().length;
        int i = 0;
        int offSetX = 0;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while (true) {
            if (bt_len - offSetX > 0) {

                byte[] cache;
                if (bt_len - offSetX > encryptBlockSize) {
                    cache = cipher.doFinal(params.getBytes(), offSetX, encryptBlockSize);
                } else {
                    cache = cipher.doFinal(params.getBytes(), offSetX, bt_len - offSetX);
                }
                bos.write(cache, 0, cache.length);
                i++;
                offSetX = encryptBlockSize * i;

            } else {
                break;
            }

        }
        byte[] encryData = bos.toByteArray();
        bos.close();
        return encryData;
    }

    /**
     * toByteArray adds a leading zero byte when the top bit of the value is set, keeping the sign
     * positive, and that byte is dropped here. E.g. 0x80 gives {0x00, 0x80} and returns {0x80}; a
     * zero value returns an empty array.
     */
    public static byte[] toUnsignedBytes(BigInteger bi) {
        byte[] ori_bytes = bi.toByteArray();
        if (ori_bytes[0] == 0) {
            byte[] dest = new byte[ori_bytes.length - 1];
            System.arraycopy(ori_bytes, 1, dest, 0, dest.length);

            return dest;
        }
        return ori_bytes;
    }

    /**
     * 私钥解密
     */
    public static byte[] decryptBytes(PrivateKey privateKey, byte[] data) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            // Every slice is passed as a full block of the cipher's block size, so data is
            // expected to be a whole number of blocks.
            int blockSize = cipher.getBlockSize();
            ByteArrayOutputStream bos = new ByteArrayOutputStream(64);

            int j = 0;
            while (data.length - j * blockSize > 0) {
                bos.write(cipher.doFinal(data, j * blockSize, blockSize));
                j++;
            }
            return bos.toByteArray();

        } catch (Exception e) {
            // The failure is rethrown as a plain Exception carrying only the message, so the
            // original exception type and stack trace are not kept.
            throw new Exception(e.getMessage());
        }
    }


    /**
     * 公钥分段后的数据加密
     */
    public static byte[] encryptBytesBlocks(PublicKey publicKey, byte[] data) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            int blockSize = cipher.getBlockSize(); // 获得加密块大小
            if (blockSize > 0) {
                int outputSize = cipher.getOutputSize(data.length);// 获得加密块加密后块大小
                // Blocks are counted by rounding up, e.g. 250 bytes with a block size of 117 give
                // 3 blocks of 117, 117 and 16 bytes, each written at j * outputSize.
                int leavedSize = data.length % blockSize;
                int blocksSize = leavedSize != 0 ? data.length / blockSize + 1
                        : data.length / blockSize;
                byte[] encrypted = new byte[outputSize * blocksSize];

                int offset = 0;
                int j = 0;
                while (data.length - offset > 0) {
                    if (data.length - offset > blockSize) {
                        cipher.doFinal(data, offset, blockSize, encrypted, j * outputSize);
                    } else {
                        cipher.doFinal(data, offset, data.length - offset, encrypted, j
                                * outputSize);
                    }
                    j++;
                    offset = blockSize * j;
                }
                return encrypted;

            }
            // When the cipher reports a block size of 0, nothing is encrypted and null is
            // returned.
            return null;

        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

    }

    public static byte[] copyBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return bytes.clone();

    }

    /**
     * When one side is null, a clone of the other is returned, so the result never aliases an
     * input; both null gives null.
     */
    public static byte[] concatBytes(byte[] a, byte... b) {
        if (a == null) {
            return copyBytes(b);
        } else if (b == null) {
            return copyBytes(a);
        } else {
            byte[] c = new byte[a.length + b.length];
            System.arraycopy(a, 0, c, 0, a.length);
            System.arraycopy(b, 0, c, a.length, b.length);
            return c;
        }
    }

    /**
     * 获取默认模
     */
    public static String getDefaultModulus() {
        return "a52cb3363817fe1619c2c3812c37cbaf74d693614f48b706a1993158c1c5ef9b2cca7327c1ecd7b0faab768d12869ec2542aa1f98d164857bf994128faf2d0045f7710f282ddbea7e51727da12622a8141128dd879ed7c016c699004af6ce83b2bb2a00fcd08d5efdf1fc6ce132227b72ffd656ef7932c9f026505dad42f572f";
    }

    public static String getDefaultExponent() {
        return "10001";
    }

    public static String getDefaultPrivateExponent() {
        return "YOUR_RSA_PRIVATE_EXPONENT_HEX";
    }

    /**
     * 采用APP端私钥解密
     */
    public static String decryptString(String params) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A null or empty input returns an empty string before any key is built.
        if (TextUtils.isEmpty(params)) {
            return "";
        }
        // The private key pairs the default modulus with the default private exponent, so it
        // matches ciphertext made with getDefaultPublicKey.
        BigInteger modulus = new BigInteger(getDefaultModulus(), 16);
        BigInteger privateExponent = new BigInteger(getDefaultPrivateExponent(), 16);

        RSAPrivateKeySpec privateSpec = new RSAPrivateKeySpec(modulus, privateExponent);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(privateSpec);
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        byte[] totalBytes = new byte[]{};
        // Input is a space-separated list of hex chunks, each expected to hold one ciphertext
        // block.
        for (String str : params.split(" ")) {

            // Each chunk goes through BigInteger, which drops leading zero bytes, so it is padded
            // back to a full block.
            byte[] array = toUnsignedBytes(new BigInteger(str, 16));
            // E.g. a chunk that parses to 127 bytes gets one zero byte in front, restoring 128; a
            // chunk longer than 128 bytes is appended as is.
            if (array.length < decryptBlockSize) {
                array = concatBytes(new byte[decryptBlockSize - array.length], array);
            }

            // concatBytes allocates a new array each time, so totalBytes grows by copying.
            totalBytes = concatBytes(totalBytes, array);
        }

        int bt_len = totalBytes.length;
        int offSetX = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int i = 0;
        // The joined bytes are decrypted in 128-byte slices, as in decryptHex.
        while (bt_len - offSetX > 0) {
            byte[] cache;
            if (bt_len - offSetX > decryptBlockSize) {
                cache = cipher.doFinal(totalBytes, offSetX, decryptBlockSize);
            } else {
                cache = cipher.doFinal(totalBytes, offSetX, bt_len - offSetX);
            }
            bos.write(cache, 0, cache.length);
            i++;
            offSetX = decryptBlockSize * i;

        }
        byte[] decryptData = bos.toByteArray();
        bos.close();

        return new String(decryptData, "UTF-8");
    }

    /**
     * Same conversion as EncryptUtil.bytesToHex: two upper-case hex digits per byte, e.g. {0x0A,
     * (byte) 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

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
}
