package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A 4A user lets the first code run out, taps "Get a new code" (the app sends the password
 * encrypted with the server's rsapub) and logs in with the new code.
 */
@RunWith(RobolectricTestRunner.class)
public class FourANewCodeTest extends TlsLoginFlow {

    @Test
    public void aNewCodeCompletesTheLogin() {
        Activity verification = openFourACode("erin", "erin123");
        driver.idle(61000); // the first code's countdown ends, "Get a new code" shows

        View retrieve = driver.find(R.id.retrievebtn);
        assertEquals(View.VISIBLE, retrieve.getVisibility());
        driver.click(R.id.retrievebtn);
        long end = System.currentTimeMillis() + 20000;
        while (retrieve.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            driver.idle(200);
            Thread.yield();
        }
        assertEquals("a new countdown: the new code went out", View.GONE, retrieve.getVisibility());
        assertEquals(2, server.requests("cs_getToken").size());

        String code = server.lastFourACode("erin");
        ViewGroup boxes = (ViewGroup) driver.find(R.id.verificationCodeView);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        assertNotNull("on after the new code", driver.followNextActivity(20000));
        assertTrue(server.requests("cs_getToken_zj4a").get(0).reply.contains("accessToken"));
    }
}
