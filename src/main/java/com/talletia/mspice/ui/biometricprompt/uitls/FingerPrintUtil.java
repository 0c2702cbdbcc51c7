package com.talletia.mspice.ui.biometricprompt.uitls;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

/**
 * Whether fingerprint login can be offered on this device.
 */
public class FingerPrintUtil {

    /**
     * True when the system is Android 6.0 or later, has fingerprint hardware and at least one
     * fingerprint is enrolled.
     */
    @SuppressWarnings("deprecation")
    public static boolean checkFingerPrint(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
}
