/*
 * Checks the fingerprint unlock when the finger does not match. The shadow sensor reports hardware
 * and one enrolled finger, and a logged-in user has a gesture password and is the stored
 * fingerprint user, so the app routes to FingerPrintActivity. A failed match shows the
 * verify-failed toast and keeps the prompt open with no next screen. The dialog's neutral button
 * then starts GestureVerifyActivity.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;

/** A finger the sensor does not know is refused; "use password" leads to the gesture unlock. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintErrorTest extends GestureFlow {

    /**
     * Reaches the Robolectric shadow of the system fingerprint service, so the test can script the
     * sensor's answers.
     */
    private static ShadowFingerprintManager sensor() {
        return org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.FINGERPRINT_SERVICE));
    }

    @Test
    public void anUnknownFingerIsRefusedAndUsePasswordOpensTheGestureUnlock() {
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
        loggedInState();
        // Stores gesture "0125" under the same user and server id that the fingerprint user is
        // saved for.
        new com.talletia.mspice.IraiUserHelper().setGesturePassword(USER, ID_ADDRESS, "0125");
        SpUtils.saveFingerPrintUser(ID_ADDRESS, USER);
        Activity unlock = agreeAndFollow();
        assertEquals(FingerPrintActivity.class, unlock.getClass());
        sensor().authenticationFails();
        driver.idle(100);
        assertEquals(unlock.getString(com.talletia.mobile.R.string.biometricprompt_verify_failed), lastToast());
        assertNotNull("the prompt stays", driver.frontDialog());
        assertEquals(null, nextScreen(unlock));
        ((android.app.AlertDialog) driver.frontDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        driver.idle(10);
        assertEquals(GestureVerifyActivity.class.getName(), nextScreen(unlock));
    }
}
