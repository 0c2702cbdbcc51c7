/*
 * Logs a 4A user in through the code screen. The test reads the code the server last issued for
 * erin and types one digit per box of the verification view. It then expects a next screen, one
 * cs_getToken_zj4a request and an access token in that request's reply.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A 4A user: the password login asks for the 4A code, which then logs the user in. */
@RunWith(RobolectricTestRunner.class)
public class FourALoginTest extends TlsLoginFlow {

    @Test
    public void theFourACodeCompletesTheLogin() {
        Activity verification = openFourACode("erin", "erin123");
        String code = server.lastFourACode("erin");
        assertNotNull("a 4A code went out", code);

        ViewGroup boxes = (ViewGroup) driver.find(R.id.verificationCodeView);
        // Each character goes into its own child box, in order; the code's length decides how many
        // boxes are filled.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        Activity next = driver.followNextActivity(20000);
        assertNotNull("on after the 4A code", next);
        assertEquals(1, server.requests("cs_getToken_zj4a").size());
        assertTrue(server.requests("cs_getToken_zj4a").get(0).reply.contains("accessToken"));
    }
}
