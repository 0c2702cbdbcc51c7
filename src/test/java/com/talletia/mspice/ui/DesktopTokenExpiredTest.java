/*
 * Runs the same flow as the pad variant in the default phone configuration. Sessions are expired
 * after login, the start tap leads within 20 s to LoginActivity, and the first logged start reply
 * carries result 1000100.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Error path: the access token has expired (1000100); the app logs out to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class DesktopTokenExpiredTest extends DesktopFlow {

    @Test
    public void anExpiredTokenLogsOutToLogin() {
        loginAs("alice", "alice123");
        driver.idle(1000);
        // Expiring only after login keeps the login itself valid.
        server.expireSessions();
        tapGo();
        Activity next = driver.followNextActivity(20000);
        assertNotNull("a screen after the refused start", next);
        assertEquals(LoginActivity.class, next.getClass());
        assertEquals(true, server.requests("cs_startDesktop").get(0).reply.contains("\"result\":1000100"));
    }
}
