package com.example.sslvpn_android_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talletia.host.ShadowVpnBuilder;
import com.talletia.host.ShadowVpnHost;
import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The gateway refuses the password: its error code 2 reaches the login screen as its message. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVpnBuilder.class, ShadowVpnHost.class})
public class VpnWrongPasswordTest extends VpnLoginFlow {

    @Test
    public void aWrongPasswordIsReportedWithTheGatewaysCode() {
        loginThroughVpn("alice", "alice999");
        // The toast must be the string resource that matches the error code asserted on the next
        // line.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.VPN_SERVICE_USER_PASSWD_ERROR), nextToast());
        assertEquals(VPNServiceManager.VPN_SERVICE_USER_PASSWD_ERROR, VPNServiceManager.getVpnServiceManager().getErrorCode());
        // Neither the app nor the gateway may count the session as online after the refusal.
        assertFalse(VPNServiceManager.getVpnServiceManager().isOnline());
        assertEquals(0, gateway.onlineUsers().size());
    }
}
