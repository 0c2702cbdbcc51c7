/*
 * Logs in through the SSL VPN to a local gateway, then stops the gateway and expects the VPN
 * manager to move from connected to reconnect. The test plays the system's part: it answers the
 * VPN consent request, finds the started VPN service intent and runs that service by hand. The
 * finally block stops the gateway and the VPN service even when an assertion fails, so later tests
 * do not inherit them.
 */
package com.talletia.rdp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.sslvpn_android_client.SSLVPNService;
import com.example.sslvpn_android_client.VPNServiceManager;
import com.talletia.host.ShadowVpnBuilder;
import com.talletia.host.ShadowVpnHost;
import com.talletia.stub.vpn.VpnGatewayStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

/** Login over the SSL VPN (gateway stand-in on 127.0.0.1:443); the gateway goes away: reconnect (2005). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVpnBuilder.class, ShadowVpnHost.class})
public class RdpVpnGatewayLostTest extends RdpFlow {

    @Test
    public void aLostGatewayIsReconnectedNotTakenAsExit() throws Exception {
        // The JVM's default SSL settings must point at the gateway's trust store before any
        // connection is made.
        System.setProperty("javax.net.ssl.trustStore", VpnGatewayStandIn.trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        VpnGatewayStandIn gateway = new VpnGatewayStandIn(VpnGatewayStandIn.defaultDataFile());
        gateway.start(443);
        prefs().edit().putBoolean("irai_vpn", true).putString("vpn_adIp", "127.0.0.1").commit();
        // A non-null prepare result means consent is still needed, so the login asks for it with a
        // result request.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        try {
            Activity login = openLogin(); // its onResume stops the (not running) VPN
            typeAndLogin("alice", "alice123");
            ShadowActivity.IntentForResult consent = driver.followResultRequest(login, 10000);
            ShadowVpnService.setPrepareResult(null); // the user allowed the VPN
            shadowOf(login).receiveResult(consent.intent, Activity.RESULT_OK, null);
            Intent start;
            // Skips other started services until the VPN service's intent; if the queue runs out,
            // start is null and the loop condition throws.
            do {
                start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (!SSLVPNService.class.getName().equals(start.getComponent().getClassName()));
            Robolectric.buildService(SSLVPNService.class, start).create().startCommand(0, 1);
            assertTrue("the desktop list", driver.followNextActivity(20000) instanceof MachineList);
            final VPNServiceManager manager = VPNServiceManager.getVpnServiceManager();
            assertEquals(VPNServiceManager.VPN_SERVICE_CONNECT_SUCCESS, manager.getStatus());

            gateway.stop();
            // Polls for up to 15 seconds, idling the main looper and yielding so the VPN threads
            // can notice the lost gateway.
            long end = System.currentTimeMillis() + 15000;
            while (manager.getStatus() == VPNServiceManager.VPN_SERVICE_CONNECT_SUCCESS
                    && System.currentTimeMillis() < end) {
                driver.idle(200);
                Thread.yield();
            }
            assertEquals(VPNServiceManager.VPN_SERVICE_RECONNECT, manager.getStatus());
        } finally {
            gateway.stop();
            VPNServiceManager.getVpnServiceManager().stopService(RuntimeEnvironment.getApplication());
        }
    }
}
