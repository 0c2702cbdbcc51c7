/*
 * Logs in on a tablet with the correct password. Before typing, it waits for LoginPadActivity to
 * show the network check's verdict text. After login it expects FingerPrintActivity, the name
 * saved as the last user, and the password stored in IraiUserHelper.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;
import com.talletia.mspice.uipad.LoginPadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Password login on a tablet against the management-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class LoginPadTest extends CsLoginFlow {

    @Test
    public void aFirstLoginGoesToFingerprintEnrolmentAndIsSaved() {
        Activity login = openLogin();
        assertEquals(LoginPadActivity.class, login.getClass());
        // the pad shows the network check's verdict: the server answers its ping at once
        String verdict = "Intranet," + login.getString(R.string.net_well);
        // The verdict appears asynchronously, so the loop idles 200 ms at a time and yields for up
        // to 15 s of wall-clock time. The assertion after the loop prints all visible texts if the
        // verdict never appeared.
        long end = System.currentTimeMillis() + 15000;
        while (!driver.visibleTexts().contains(verdict) && System.currentTimeMillis() < end) {
            driver.idle(200);
            Thread.yield();
        }
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains(verdict));
        typeAndLogin("bob", "bob123");
        Activity next = followLogin();
        assertEquals(FingerPrintActivity.class, next.getClass());
        assertEquals("bob", SpUtils.getLastUserName());
        assertEquals("bob123", new IraiUserHelper().getPassword("bob", "60001010"));
    }
}
