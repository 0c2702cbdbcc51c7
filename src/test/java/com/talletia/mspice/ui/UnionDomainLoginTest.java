/*
 * Drives a login whose server answer turns on the union domain, waits for the data-centre popup,
 * picks its second entry and checks that the app reaches the desktop list with that centre saved
 * and a new token request. The steps use the TlsLoginFlow helpers in order: fingerprint off, open
 * the login, type and log in, then follow the login to the next screen.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Dave's server turns the union domain on and his user info lists two data
 * centres; the login screen asks which one, and the app logs in again at the one he picks.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionDomainLoginTest extends TlsLoginFlow {

    @Test
    public void theUserPicksADataCentreAndLogsInThere() {
        // Called before the login screen is opened, so that screen starts with the fingerprint
        // option off.
        fingerprintSwitchedOff();
        openLogin();
        typeAndLogin("dave", "dave123");
        PopupWindow popup = null;
        // Polls for up to 20 s of real time, each round running the main looper for 100 ms and
        // sleeping 50 ms, because the popup only shows after the login's background work has its
        // answer; the loop stops as soon as the latest popup window is showing.
        for (long end = System.currentTimeMillis() + 20000;
                System.currentTimeMillis() < end && (popup == null || !popup.isShowing()); ) {
            driver.idle(100);
            android.os.SystemClock.sleep(50);
            popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertNotNull("the data-centre popup", popup);
        Spinner centres = (Spinner) popup.getContentView().findViewById(R.id.union_domain_spinner);
        assertEquals(2, centres.getAdapter().getCount());
        assertEquals("South", centres.getAdapter().getItem(1));
        // The token requests counted here are compared at the end: confirming the second centre
        // must add at least one.
        int before = server.requests("cs_getToken").size();
        centres.setSelection(1);
        popup.getContentView().findViewById(R.id.union_domain_confirm_button).performClick();
        Activity main = followLogin();
        assertNotNull("the desktop list", main);
        assertEquals(MainActivity.class, main.getClass());
        // The choice is kept through SpUtils as the centre's name, not its index.
        assertEquals("South", SpUtils.getCitynameSelectedStr());
        assertTrue("logged in again", server.requests("cs_getToken").size() > before);
    }
}
