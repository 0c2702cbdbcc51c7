package com.talletia.mspice.ui.biometricprompt.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.talletia.mobile.R;

/**
 * Fingerprint check over FingerprintManager (Android 6.0 and later). While the sensor listens a
 * dialog shows the description and the state; the outcome goes to the FingerprintCallback. One
 * shared instance, so the screen that started a check can stop it and close the dialog with
 * dismissDialog (FingerPrintActivity does so in onPause).
 */
@TargetApi(Build.VERSION_CODES.M)
@SuppressWarnings("deprecation")
public class FingerprintAndrM {

    private static FingerprintAndrM instance;

    private AlertDialog dialog;
    private CancellationSignal cancellationSignal;
    // Listener of the running check; only it may still report to the callback
    private AuthCallback authCallback;

    private FingerprintAndrM() {
    }

    public static FingerprintAndrM newInstance() {
        if (instance == null) {
            synchronized (FingerprintAndrM.class) {
                if (instance == null) {
                    instance = new FingerprintAndrM();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the dialog and lets the sensor listen. A check still running is stopped first, since
     * the screen starts a new one on every resume and on every tap.
     *
     * @param usepwdVisible whether the dialog offers the "password login" button (onUsepwd)
     */
    void authenticate(Activity activity, FingerprintManager manager, String description,
                      boolean usepwdVisible, final FingerprintCallback callback) {
        dismissDialog();
        authCallback = new AuthCallback(activity, callback);
        cancellationSignal = new CancellationSignal();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.fingerprint_recognition)
                .setMessage(description)
                .setNegativeButton(R.string.biometricprompt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dismissDialog();
                        callback.onCancel();
                    }
                });
        if (usepwdVisible) {
            builder.setNeutralButton(R.string.pswmodeLogin, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    dismissDialog();
                    callback.onUsepwd();
                }
            });
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The back key closes the dialog like the cancel button
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                dismissDialog();
                callback.onCancel();
            }
        });
        dialog.show();

        // No crypto object: only the user's presence is checked. Results arrive on the main thread.
        manager.authenticate(null, cancellationSignal, 0, authCallback, null);
    }

    /**
     * Stops the sensor and closes the dialog. The stopped check reports nothing more.
     */
    public void dismissDialog() {
        if (authCallback != null) {
            authCallback.active = false;
            authCallback = null;
        }
        if (cancellationSignal != null) {
            if (!cancellationSignal.isCanceled()) {
                cancellationSignal.cancel();
            }
            cancellationSignal = null;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private void showMessage(CharSequence message) {
        if (dialog != null && message != null) {
            dialog.setMessage(message);
        }
    }

    private class AuthCallback extends FingerprintManager.AuthenticationCallback {
        private final Activity activity;
        private final FingerprintCallback callback;
        boolean active = true;

        AuthCallback(Activity activity, FingerprintCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            if (!active) {
                return;
            }
            dismissDialog();
            callback.onSucceeded();
        }

        /**
         * A finger was read but not recognised; the sensor goes on listening.
         */
        @Override
        public void onAuthenticationFailed() {
            if (!active) {
                return;
            }
            showMessage(activity.getString(R.string.biometricprompt_verify_failed));
            callback.onFailed();
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            if (active) {
                showMessage(helpString);
            }
        }

        /**
         * The check ended without a match. Lockout and the other hard errors leave the dialog up
         * with the system's reason until the user closes it.
         */
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            if (!active) {
                return;
            }
            switch (errorCode) {
                case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                case FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED:
                    dismissDialog();
                    callback.onCancel();
                    break;
                case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
                case FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT:
                    dismissDialog();
                    callback.onHwUnavailable();
                    break;
                case FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS:
                    dismissDialog();
                    callback.onNoneEnrolled();
                    break;
                default:
                    active = false;
                    showMessage(errString);
                    callback.onSetFailed();
                    break;
            }
        }
    }
}
