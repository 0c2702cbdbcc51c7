/*
 * Result hooks for a QR login: the account and token on success, or an error message.
 */
package com.talletia.mspice.service;

public interface QrCodeLoginCallback {
    void onLoginSuccess(String account, String token);

    void onLoginError(String err);
}
