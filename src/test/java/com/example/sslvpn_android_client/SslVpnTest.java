/*
 * Runs a whole login in Robolectric with the VPN builder and host shadowed, and checks that the
 * app reaches the main screen with the manager online. It then checks what the gateway and the
 * tunnel settings recorded, and waits for keepalive datagrams. Finally it leaves through the back
 * key and its confirmation, and checks that the gateway saw the exit request and dropped the user.
 */
package com.example.sslvpn_android_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.talletia.host.ShadowVpnBuilder;
import com.talletia.host.ShadowVpnHost;
import com.talletia.mobile.R;
import com.talletia.mspice.ui.LoginActivity;
import com.talletia.mspice.ui.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Login through the "dp" SSL VPN: consent, gateway login, tunnel, connected, keepalive, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVpnBuilder.class, ShadowVpnHost.class})
public class SslVpnTest extends VpnLoginFlow {

    @Test
    public void theVpnComesUpBeforeTheLoginAndEndsWithTheLogout() throws Exception {
        loginThroughVpn("alice", "alice123");
        Activity main = nextScreen();
        assertNotNull("the login went on once the VPN was up", main);
        assertEquals(MainActivity.class, main.getClass());
        VPNServiceManager manager = VPNServiceManager.getVpnServiceManager();
        assertTrue(manager.isOnline());
        assertEquals(Arrays.asList("alice"), gateway.onlineUsers());
        // The shadow records each address given to the tunnel; exactly one is expected, with a /24
        // prefix.
        assertEquals(Arrays.asList("10.66.0.2/24"), ShadowVpnBuilder.addresses);
        // The route list is put in the message so that a failure shows the routes that were set.
        assertTrue(ShadowVpnBuilder.routes.toString(), ShadowVpnBuilder.routes.contains("10.66.0.0/24"));
        assertNotNull(ShadowVpnBuilder.tun);
        // The 8000 ms limit leaves a margin over the 5 s idle time before the first datagram.
        waitFor(() -> gateway.datagrams() > 0, 8000); // the tunnel's keepalive after 5 s idle
        assertTrue(gateway.datagrams() > 0);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.idle(10);
        // Confirms the prompt that the back key brings up; without this click the logout would not
        // go on.
        driver.click(R.id.bt_positive);
        assertEquals(LoginActivity.class, driver.followNextActivity(5000).getClass());
        waitFor(() -> gateway.onlineUsers().isEmpty(), 5000);
        // The logout has to reach the gateway as this exit request, not only end the tunnel on the
        // device.
        assertTrue(gateway.requests().contains("GET /sslvpn/SSLVPN_IP_EXIT"));
        assertTrue(gateway.onlineUsers().isEmpty());
        assertFalse(manager.isOnline());
    }
}
