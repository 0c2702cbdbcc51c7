/*
 * Logs in with a wrong password and expects the server's error text as a toast, the login screen
 * still current, no session-apps call and a clickable login button.
 */
package com.talletia.rdp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2, error path: a wrong password shows the server's text and the login screen stays. */
@RunWith(RobolectricTestRunner.class)
public class RdpLoginWrongPasswordTest extends RdpFlow {

    @Test
    public void wrongPasswordShowsServerText() {
        openLogin();
        typeAndLogin("alice", "wrong");

        assertEquals("The user name or password is wrong.", nextToast());
        assertTrue(driver.current() instanceof RemoteDeskActivity);
        // No app list request shows the flow stopped after the failed login.
        assertEquals(0, server.requests("login_android_sessionApp").size());
        assertTrue("login can be tapped again", driver.find(com.talletia.mobile.R.id.login).isClickable());
    }
}
