/*
 * Logs in through the VPN and confirms that the manager reports a successful connection. It then
 * stops the gateway, waits up to 15 s for the status to become the reconnect value, and asserts
 * that value.
 */
package com.example.sslvpn_android_client;

import static org.junit.Assert.assertEquals;

import com.talletia.host.ShadowVpnBuilder;
import com.talletia.host.ShadowVpnHost;
import com.talletia.mspice.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gateway goes away while the VPN is up: the tunnel reports that it reconnects (2005). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVpnBuilder.class, ShadowVpnHost.class})
public class VpnGatewayLostTest extends VpnLoginFlow {

    @Test
    public void aLostGatewayIsReportedAsReconnecting() throws Exception {
        loginThroughVpn("alice", "alice123");
        assertEquals(MainActivity.class, nextScreen().getClass());
        final VPNServiceManager manager = VPNServiceManager.getVpnServiceManager();
        assertEquals(VPNServiceManager.VPN_SERVICE_CONNECT_SUCCESS, manager.getStatus());
        // Nothing starts the gateway again, so the status is not expected to go back to success
        // during the wait.
        gateway.stop();
        waitFor(() -> manager.getStatus() == VPNServiceManager.VPN_SERVICE_RECONNECT, 15000);
        // Repeats the condition as an assertion, so a failure names both the expected status and
        // the actual one.
        assertEquals(VPNServiceManager.VPN_SERVICE_RECONNECT, manager.getStatus());
    }
}
