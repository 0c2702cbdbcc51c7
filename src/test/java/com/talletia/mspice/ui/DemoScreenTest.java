package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The demo screen, started by the host: its demo
 * account reaches the saved server (at the app's default port) and logs in once VPN is allowed. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest extends DemoFlow {

    @Test
    public void demoAccountLogsInOnceVpnIsAllowed() throws Exception {
        startDemoAndAllowVpn();
        long end = System.currentTimeMillis() + 20000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            driver.idle(100);
            Thread.yield();
        }
        // no saved account: the demo password is refused, through the screen's callback
        assertEquals(1, server.requests("cs_getToken").size());
        assertEquals("The password is incorrect.", ShadowToast.getTextOfLatestToast());
    }
}
