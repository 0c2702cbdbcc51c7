/*
 * Checks the skip path of fingerprint enrolment after a first password login. With the sensor
 * reporting one finger, login leads to FingerPrintActivity. The prompt dialog is cancelled, and
 * tapping skip must leave fingerprint off and start GestureEditActivity.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Skipping the fingerprint enrolment turns fingerprint off and leads to the gesture setup. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintSkipTest extends GestureFlow {

    private static ShadowFingerprintManager sensor() {
        return org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.FINGERPRINT_SERVICE));
    }

    @Test
    public void skippingTheEnrolmentOpensTheGestureSetup() {
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
        openLogin();
        typeAndLogin(USER, PASSWORD);
        Activity enrol = followLogin();
        assertEquals(FingerPrintActivity.class, enrol.getClass());
        // Dismisses the prompt first, so the click reaches the skip text of the activity and not
        // the dialog.
        driver.frontDialog().cancel();
        driver.idle(10);
        driver.click(com.talletia.mobile.R.id.tv_skip_setting);
        assertEquals(false, SpUtils.IsOpenFingerPrint());
        assertEquals(GestureEditActivity.class.getName(), nextScreen(enrol));
    }
}
