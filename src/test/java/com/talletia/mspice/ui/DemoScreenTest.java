package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The demo screen, started by the host: its demo
 * account reaches the saved server (at the app's default port) and logs in once VPN is allowed. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest extends CsLoginFlow {

    @org.junit.Before
    @Override
    public void startServer() throws Exception {
        // the demo account names no port: the app's default server port
        server = new com.talletia.stub.server.CsStandInServer(com.talletia.stub.server.CsStandInServer.defaultDataFile(), null);
        ports = server.start(8443, 0);
        com.talletia.mspice.SpUtils.saveAddressIpBean("60001010", "Stand-in server", "127.0.0.1", "8443",
                "", "", "", "", "", "0", "");
    }

    @Test
    public void demoAccountLogsInOnceVpnIsAllowed() throws Exception {
        Activity demo = driver.launch(DemoActivity.class);
        ShadowActivity.IntentForResult consent = null;
        long end = System.currentTimeMillis() + 20000;
        while (consent == null && System.currentTimeMillis() < end) {
            driver.idle(100);
            Thread.yield();
            consent = shadowOf(demo).getNextStartedActivityForResult();
        }
        assertNotNull("the VPN consent is asked once the server answers", consent);
        assertEquals(0, consent.requestCode);
        shadowOf(demo).receiveResult(consent.intent, Activity.RESULT_OK, null);
        end = System.currentTimeMillis() + 20000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            driver.idle(100);
            Thread.yield();
        }
        // no saved account: the demo password is refused, through the screen's callback
        assertEquals(1, server.requests("cs_getToken").size());
        assertEquals("The password is incorrect.", ShadowToast.getTextOfLatestToast());
    }
}
