package com.talletia.mspice.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drasano.bVNC.RemoteCanvasActivity;
import com.talletia.mspice.ui.DesktopFlow;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

/** From the start into a desktop session; what reaches the SPICE session shows in its debug log. */
public abstract class SessionFlow extends DesktopFlow {

    protected Activity openSession() {
        assertNotNull("the desktop list", loginAs("alice", "alice123"));
        driver.idle(1000);
        tapGo();
        Activity session = driver.followNextActivity(20000);
        assertEquals(RemoteCanvasActivity.class, session.getClass());
        driver.idle(1000);
        // the session's debug log shows what reaches it
        com.tencent.mars.xlog.Log.setLevel(com.tencent.mars.xlog.Log.LEVEL_DEBUG, false);
        return session;
    }

    /** How many times the SPICE session logged the line. */
    protected static int logged(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpiceCommunicator")) {
            if (item.msg.equals(text)) {
                n++;
            }
        }
        return n;
    }

    protected void waitFor(BooleanSupplier condition) {
        // up to a minute of real time for the app's threads and the stand-ins
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            driver.idle(10);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
