/*
 * Runs the expired-token path on a pad-sized landscape configuration. After login the server
 * expires its sessions, and the start tap is refused. The next screen must be the pad login
 * activity, and the first logged start reply must carry the 1000100 result.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.uipad.LoginPadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Error path on a pad: an expired access token (1000100) logs out to the pad login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class DesktopTokenExpiredPadTest extends DesktopFlow {

    @Test
    public void anExpiredTokenLogsOutToLogin() {
        loginAs("alice", "alice123", R.id.login);
        driver.idle(1000);
        server.expireSessions();
        tapGo();
        Activity next = driver.followNextActivity(20000);
        assertNotNull("a screen after the refused start", next);
        assertEquals(LoginPadActivity.class, next.getClass());
        // Reads the raw JSON text of the logged reply, so the refusal is shown to come from the
        // server.
        assertEquals(true, server.requests("cs_startDesktop").get(0).reply.contains("\"result\":1000100"));
    }
}
