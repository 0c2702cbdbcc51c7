package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The demo screen logs in the saved demo account while the login screen is open (its callback
 * registered too): the good login opens the desktop list.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLoginTest extends CsLoginFlow {

    @org.junit.Before
    @Override
    public void startServer() throws Exception {
        // the saved account names no port: the app's default server port
        server = new com.talletia.stub.server.CsStandInServer(com.talletia.stub.server.CsStandInServer.defaultDataFile(), null);
        ports = server.start(8443, 0);
        com.talletia.mspice.SpUtils.saveAddressIpBean("60001010", "Stand-in server", "127.0.0.1", "8443",
                "", "", "", "", "", "0", "");
    }

    @Test
    public void aGoodDemoLoginOpensTheDesktopList() {
        savedEarlier("demo_user");
        openLogin();
        Activity demo = driver.launch(DemoActivity.class);
        ShadowActivity.IntentForResult consent = null;
        long end = System.currentTimeMillis() + 20000;
        while (consent == null && System.currentTimeMillis() < end) {
            driver.idle(100);
            Thread.yield();
            consent = shadowOf(demo).getNextStartedActivityForResult();
        }
        assertNotNull("the VPN consent", consent);
        shadowOf(demo).receiveResult(consent.intent, Activity.RESULT_OK, null);
        Activity next = driver.followNextActivity(20000);
        assertNotNull("a screen after the login", next);
        assertEquals(MainActivity.class, next.getClass());
    }
}
