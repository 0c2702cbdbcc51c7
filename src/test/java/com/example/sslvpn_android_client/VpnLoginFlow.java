package com.example.sslvpn_android_client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.ui.CsLoginFlow;
import com.talletia.stub.vpn.VpnGatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

/** A saved address behind the "dp" SSL VPN: the gateway stand-in, the consent, the VPN service. */
public abstract class VpnLoginFlow extends CsLoginFlow {

    protected VpnGatewayStandIn gateway;
    protected SSLVPNService vpn;

    @Before
    public void startGateway() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", VpnGatewayStandIn.trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        gateway = new VpnGatewayStandIn(VpnGatewayStandIn.defaultDataFile());
        int port = gateway.start(0);
        SpUtils.saveAddressIpBean("60001010", "Stand-in server", "127.0.0.1", String.valueOf(ports.http),
                "127.0.0.1", String.valueOf(port), "dp", "", "", "0", "");
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        // fingerprint and gesture login switched off: the login goes on to the desktop list
        ZteSpAction sp = new ZteSpAction();
        sp.initSp(sp.getDefaultAppSimpleName());
        sp.getSpAction().setKeyByBoolean(ZteSpAction.SP_KEY_APP_OPEN_FINGER_PRINT, false);
        sp.getSpAction().setKeyByBoolean(ZteSpAction.SP_KEY_APP_OPEN_GESTURE, false);
        sp.getSpAction().commitPreference();
    }

    @After
    public void stopGateway() {
        if (VPNServiceManager.getVpnServiceManager().isOnline()) {
            VPNServiceManager.getVpnServiceManager().stopService(RuntimeEnvironment.getApplication());
        }
        gateway.stop();
    }

    /** Lets the login run until the app opens its next screen, past the version notice. */
    protected Activity nextScreen() {
        Activity next = followLogin();
        while (next instanceof com.talletia.mspice.ui.VersionUpdataActivity) {
            next = followLogin();
        }
        return next;
    }

    /** Lets the app and the VPN threads run until the condition holds (at most the given time). */
    protected void waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 100) {
            driver.idle(100);
            Thread.sleep(100);
        }
    }

    /** Logs in on the login screen, gives the VPN consent and lets the system start the VPN service. */
    protected void loginThroughVpn(String user, String password) {
        Activity login = openLogin();
        typeAndLogin(user, password);
        driver.idle(100);
        ShadowActivity.IntentForResult consent;
        do {
            consent = shadowOf(login).getNextStartedActivityForResult();
        } while (consent != null && consent.requestCode != 0);
        assertEquals("android.net.vpn.PREPARE", consent.intent.getAction());
        ShadowVpnService.setPrepareResult(null); // the user allowed the VPN
        shadowOf(login).receiveResult(new Intent("android.net.vpn.PREPARE"), Activity.RESULT_OK, null);
        driver.idle(100);
        Intent start;
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!SSLVPNService.class.getName().equals(start.getComponent().getClassName()));
        vpn = Robolectric.buildService(SSLVPNService.class, start).create().startCommand(0, 1).get();
    }
}
