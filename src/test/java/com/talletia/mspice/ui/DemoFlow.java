package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.robolectric.shadows.ShadowActivity;

/** The demo screen, started by the host, against the stand-in at the app's default server port. */
public abstract class DemoFlow extends CsLoginFlow {

    @org.junit.Before
    @Override
    public void startServer() throws Exception {
        // the demo account names no port: the app's default server port
        server = new com.talletia.stub.server.CsStandInServer(com.talletia.stub.server.CsStandInServer.defaultDataFile(), null);
        ports = server.start(8443, 0);
        com.talletia.mspice.SpUtils.saveAddressIpBean("60001010", "Stand-in server", "127.0.0.1", "8443",
                "", "", "", "", "", "0", "");
    }

    /** Starts the demo screen, waits until it asks for the VPN consent (request 0) and allows it. */
    protected Activity startDemoAndAllowVpn() {
        Activity demo = driver.launch(DemoActivity.class);
        ShadowActivity.IntentForResult consent = driver.followResultRequest(demo, 20000);
        assertNotNull("the VPN consent is asked once the server answers", consent);
        assertEquals(0, consent.requestCode);
        shadowOf(demo).receiveResult(consent.intent, Activity.RESULT_OK, null);
        return demo;
    }
}
