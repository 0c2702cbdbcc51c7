package com.talletia.mspice.ui.biometricprompt.fingerprint;

/**
 * Outcomes of a fingerprint check started by FingerprintVerifyManager.
 */
public interface FingerprintCallback {

    /** The fingerprint was recognised. */
    void onSucceeded();

    /** The device has no fingerprint enrolled. */
    void onNoneEnrolled();

    /** The user closed the fingerprint dialog. */
    void onCancel();

    /** The user chose to log in with the password instead. */
    void onUsepwd();

    /** A finger was read but not recognised. */
    void onFailed();

    /** The fingerprint hardware cannot be used. */
    void onHwUnavailable();

    /** Setting up fingerprint login failed. */
    void onSetFailed();
}
