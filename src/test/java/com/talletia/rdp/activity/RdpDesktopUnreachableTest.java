/*
 * Types an address where nothing listens and logs in. It checks that the session screen opens,
 * shows the connection-failed toast and finishes, and that no session reaches the server.
 */
package com.talletia.rdp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.rdp.ui.activity.V2SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Error path: no desktop answers at the typed address; the session screen says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class RdpDesktopUnreachableTest extends RdpFlow {

    @Test
    public void anUnreachableDesktopClosesTheSessionWithItsMessage() {
        Activity login = openLogin();
        typeAddress("R127.0.0.4"); // nothing listens there
        typeAndLogin("bob", "bob123");
        // Twenty seconds leaves room for the connection attempt to fail before the session screen
        // is followed.
        Activity session = driver.followNextActivity(20000);
        assertTrue("the session screen", session instanceof V2SessionActivity);
        assertEquals(login.getString(R.string.error_rdp_connection_failed), nextToast());
        assertTrue("the session screen closed", session.isFinishing());
        // No session is recorded because the typed address never reached the server.
        assertTrue(server.rdpSessions().isEmpty());
    }
}
