package com.talletia.mspice.ui.util;

/**
 * Decryption of the encrypted response envelope {"ZTE_Security_Params":"..."} that the cloud
 * server may send for requests marked RspSecurity=1.
 *
 * The key and the cipher parameters are not contained anywhere in the project: getKey returns
 * null and decrypt returns null, so ResponseParser treats such a response as unreadable (result
 * -1). A server (or stand-in) must answer with the plain JSON object.
 */
public class SecurityParamsCipher {

    private SecurityParamsCipher() {
    }

    public static String getKey() {
        return null;
    }

    public static String decrypt(String key, String cipherText) {
        return null;
    }
}
