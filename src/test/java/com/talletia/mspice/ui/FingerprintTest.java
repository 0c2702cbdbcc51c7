/*
 * Follows fingerprint from enrolment to use. A first password login with one enrolled finger opens
 * FingerPrintActivity, and a successful match turns fingerprint on, saves the user for the server
 * id and starts MainActivity. A fresh start then opens FingerPrintActivity again. A second match
 * leads on to MainActivity after another token request made with the stored password.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Fingerprint enrolment after the first login, then the fingerprint unlock at the next start. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTest extends GestureFlow {

    private static ShadowFingerprintManager sensor() {
        return org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.FINGERPRINT_SERVICE));
    }

    @Test
    public void aFingerEnrolsAfterTheFirstLoginAndUnlocksTheNextStart() {
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
        openLogin();
        typeAndLogin(USER, PASSWORD);
        Activity enrol = followLogin();
        assertEquals(FingerPrintActivity.class, enrol.getClass());
        assertNotNull("the fingerprint prompt", driver.frontDialog());
        sensor().authenticationSucceeds();
        driver.idle(100);
        assertTrue(SpUtils.IsOpenFingerPrint());
        assertEquals(USER, SpUtils.getFingerPrintUser(ID_ADDRESS));
        assertEquals(MainActivity.class.getName(), nextScreen(enrol));

        // startAgain relaunches WelcomeActivity with permissions granted and follows the first
        // screen it routes to, here the fingerprint unlock.
        Activity unlock = startAgain();
        assertEquals(FingerPrintActivity.class, unlock.getClass());
        sensor().authenticationSucceeds();
        Activity next = followLogin();
        assertNotNull("a screen after the fingerprint", next);
        assertEquals(MainActivity.class, next.getClass());
        // Expects at least two token requests, the first login and the one the fingerprint unlock
        // makes; more are allowed.
        assertTrue("a second login with the stored password", server.requests("cs_getToken").size() >= 2);
    }
}
