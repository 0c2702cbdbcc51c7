package com.talletia.mspice.util.crypto;

/**
 * Decryption of an encrypted connectStr in the desktop start reply (a connect string without
 * spaces is taken as encrypted, see CsStartDesktopBean.setConnectStr).
 *
 * The key and the cipher parameters are not contained anywhere in the project, so the text
 * cannot be decrypted here: decrypt returns null, and CsStartDesktopBean then keeps no connect
 * string. A server (or stand-in) must send the plain, space-separated connect string.
 */
public class AESPlus {

    private AESPlus() {
    }

    public static String decrypt(String encrypted) {
        return null;
    }
}
