/*
 * Runs a fingerprint check as soon as build() is called. The constructor chooses between the
 * system prompt and the FingerprintAndrM dialog and does all the work, and the returned object
 * holds nothing. Every path reports through the builder's callback, which is called without a null
 * check and so must be set first.
 */
package com.talletia.mspice.ui.biometricprompt.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.talletia.mobile.R;

import java.util.concurrent.Executor;

/**
 * Starts a fingerprint check as set up by its Builder. Without a usable sensor the callback hears
 * onHwUnavailable, without an enrolled finger onNoneEnrolled; otherwise FingerprintAndrM shows its
 * dialog and lets the sensor listen. With enableAndroidP(true) on Android 9 and later the system
 * BiometricPrompt is used instead.
 */
@SuppressWarnings("deprecation")
public class FingerprintVerifyManager {

    private FingerprintVerifyManager(Builder builder) {
        FingerprintCallback callback = builder.callback;
        // Checked first because FingerprintManager does not exist before Android 6.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onHwUnavailable();
            return;
        }
        // This path skips the hardware and enrollment checks below; BiometricPrompt reports those
        // as errors, which onAuthenticationError maps.
        if (builder.enableAndroidP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            authenticateAndroidP(builder);
            return;
        }
        // May be null on devices without the feature, hence the null check.
        FingerprintManager manager = (FingerprintManager) builder.activity
                .getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onHwUnavailable();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            callback.onNoneEnrolled();
            return;
        }
        // The shared instance stops any check still running before it starts this one.
        FingerprintAndrM.newInstance().authenticate(builder.activity, manager, builder.description,
                builder.usepwdVisible, callback);
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static void authenticateAndroidP(Builder builder) {
        final FingerprintCallback callback = builder.callback;
        Activity activity = builder.activity;
        // The main executor makes the button and result callbacks run on the main thread, as on
        // the FingerprintManager path.
        Executor executor = activity.getMainExecutor();
        BiometricPrompt.Builder promptBuilder = new BiometricPrompt.Builder(activity)
                .setTitle(activity.getString(R.string.fingerprint_recognition))
                .setDescription(builder.description);
        // BiometricPrompt.Builder.build() throws without a negative button, and only one can be
        // set, so it is either the password login or the cancel button.
        if (builder.usepwdVisible) {
            promptBuilder.setNegativeButton(activity.getString(R.string.pswmodeLogin), executor,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onUsepwd();
                        }
                    });
        } else {
            promptBuilder.setNegativeButton(activity.getString(R.string.biometricprompt_cancel), executor,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onCancel();
                        }
                    });
        }
        // The cancellation signal is not kept, so this code cannot close the prompt; it ends
        // through the user or a result.
        promptBuilder.build().authenticate(new CancellationSignal(), executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        callback.onSucceeded();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // Not final: the prompt keeps listening, so this can come several times
                        // before a success or an error.
                        callback.onFailed();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // Same mapping as FingerprintAndrM. Every other code, lockout included,
                        // becomes onSetFailed, and any error ends the prompt.
                        switch (errorCode) {
                            case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
                            case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                                callback.onCancel();
                                break;
                            case BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                            case BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT:
                                callback.onHwUnavailable();
                                break;
                            case BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS:
                                callback.onNoneEnrolled();
                                break;
                            default:
                                callback.onSetFailed();
                                break;
                        }
                    }
                });
    }

    /**
     * Fields left unset stay null or false: no description, the FingerprintManager path and a
     * cancel button only.
     */
    public static class Builder {
        private final Activity activity;
        private String description;
        private FingerprintCallback callback;
        private boolean enableAndroidP;
        private boolean usepwdVisible;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Text shown in the dialog, e.g. "Verify fingerprint".
         */
        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * true: use the system BiometricPrompt on Android 9 and later.
         */
        public Builder enableAndroidP(boolean enableAndroidP) {
            this.enableAndroidP = enableAndroidP;
            return this;
        }

        /**
         * Whether the dialog offers logging in with the password instead (onUsepwd).
         */
        public Builder usepwdVisible(boolean usepwdVisible) {
            this.usepwdVisible = usepwdVisible;
            return this;
        }

        /**
         * Starts the check with the current settings; the builder can be changed and built again.
         */
        public FingerprintVerifyManager build() {
            // Each call starts a new check. On the FingerprintAndrM path it replaces the running
            // one, while the system prompt path keeps no handle to an earlier prompt.
            return new FingerprintVerifyManager(this);
        }
    }
}
