package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.drasano.bVNC.RemoteCanvasActivity;
import com.talletia.mobile.R;
import com.talletia.mspice.uipad.MainPadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a pad: the go icon of the desktop card opens the session screen connected to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class DesktopConnectPadTest extends DesktopFlow {

    @Test
    public void goIconConnectsToTheDesktop() {
        // The pad layout's login button is R.id.login, not the R.id.login_btn that the
        // two-argument loginAs taps.
        Activity main = loginAs("alice", "alice123", R.id.login);
        assertEquals(MainPadActivity.class, main.getClass());
        driver.idle(1000);
        tapGo();
        Activity session = driver.followNextActivity(20000);
        assertNotNull("the session screen", session);
        assertEquals(RemoteCanvasActivity.class, session.getClass());
        assertEquals("3f1c2a10-0001-4a6e-9b10-a11ce0000001",
                server.requests("cs_startDesktop").get(0).params.get("uuid"));
        // Waits up to 10 s for a connection before checking that exactly one was made.
        driver.idleUntil(() -> server.spiceConnectionCount() != 0, 10000);
        assertEquals(1, server.spiceConnectionCount());
    }
}
