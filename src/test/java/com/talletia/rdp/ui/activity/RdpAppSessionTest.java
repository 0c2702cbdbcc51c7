package com.talletia.rdp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.rdp.activity.RdpFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** For an app: the app after the desktops in the list opens the session to the app host the server named. */
@RunWith(RobolectricTestRunner.class)
public class RdpAppSessionTest extends RdpFlow {

    @Test
    public void anAppOpensASessionToItsHost() {
        loginAs("alice", "alice123");
        driver.click(R.id.btnItem3); // Notepad, after Alice's two desktops
        Activity session = driver.followNextActivity(20000);
        assertTrue("the session screen", session instanceof V2SessionActivity);
        assertEquals("C:/Windows/notepad.exe", session.getIntent().getStringExtra("app_path"));
        assertTrue(server.requests("login_android_startApp").get(0).params.get("assignrelationtoString").startsWith("1,101,"));
        assertEquals("alice", awaitRdpLink().user);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ERROR")) {
            assertFalse("the password in the log: " + item.msg, item.msg.contains("alice123"));
        }
    }
}
