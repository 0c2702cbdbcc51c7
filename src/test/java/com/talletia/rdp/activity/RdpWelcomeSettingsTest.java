/*
 * Walks the first start with an empty saved address: the splash shows the version name and code
 * and leads to the login screen, which opens the settings screen by itself. Settings first refuses
 * the server host with the vpnRaidoIn option, then saves another address. The login screen's
 * network, display and about popups are then driven, and each choice is checked in the
 * preferences.
 */
package com.talletia.rdp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.talletia.mobile.R;
import com.talletia.stub.rdp.RdpStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1: the splash, then the login screen; with no server address the settings screen opens by
 * itself; then the server, display and about popups of the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RdpWelcomeSettingsTest extends RdpFlow {

    /**
     * Kept in a field so tap and text act on the login screen while popups and other screens come
     * and go.
     */
    private Activity login;

    @Test
    public void splashLoginAndSettings() throws Exception {
        // The empty irai_adIp overrides the address RdpFlow saved, and the settings screen is then
        // expected to open.
        prefs().edit().putInt("first_start", 0).putString("irai_adIp", "").commit();
        Activity splash = driver.launch(WelcomeActivity.class);
        String version = splash.getPackageManager().getPackageInfo(splash.getPackageName(), 0).versionName + "_"
                + splash.getPackageManager().getPackageInfo(splash.getPackageName(), 0).versionCode;
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains(splash.getString(R.string.version) + version));

        login = driver.followNextActivity(10000);
        assertTrue(String.valueOf(login), login instanceof RemoteDeskActivity);
        Activity config = driver.followNextActivity(5000);
        assertTrue(String.valueOf(config), config instanceof ConfigActivity);
        config.onWindowFocusChanged(true); // the window gets the focus, as on a device
        ((EditText) driver.find(R.id.config_iraiip_et)).setText(RdpStandInServer.HOST);
        driver.click(R.id.vpnRaidoIn);
        ShadowToast.reset();
        driver.click(R.id.positiveButton);
        // The first confirm must be refused with login_config_error1; the second, with a different
        // address, must save it and finish settings.
        assertEquals(config.getString(R.string.login_config_error1), ShadowToast.getTextOfLatestToast());
        ((EditText) driver.find(R.id.config_iraiip_et)).setText("192.0.2.10");
        driver.click(R.id.positiveButton);
        assertTrue(config.isFinishing());
        assertEquals("192.0.2.10", prefs().getString("irai_adIp", null));

        tap(R.id.button_ip);
        assertEquals("192.0.2.10", text(R.id.config_iraiip_et));
        ((EditText) login.findViewById(R.id.config_iraiip_et)).setText(RdpStandInServer.HOST);
        tap(R.id.radioInternet);
        ((EditText) login.findViewById(R.id.config_vpnip_et)).setText(RdpStandInServer.HOST);
        tap(R.id.btnConfirm);
        assertEquals(RdpStandInServer.HOST, prefs().getString("irai_adIp", null));
        assertEquals(RdpStandInServer.HOST, prefs().getString("vpn_adIp", null));
        assertTrue(prefs().getBoolean("irai_vpn", false));
        // The count preference must reach 2 after the saves made in this test.
        assertEquals(2, prefs().getInt("iRAI_Num", 0));

        tap(R.id.button_show);
        tap(R.id.ivDispLow);
        tap(R.id.ivShowVertical);
        tap(R.id.btnConfirm);
        // Low resolution and vertical orientation are saved as the strings "51" and "1".
        assertEquals("51", prefs().getString("resolution", null));
        assertEquals("1", prefs().getString("orientation", null));

        tap(R.id.button_about);
        assertEquals(login.getString(R.string.version) + version, text(R.id.tvVersion));
        login.findViewById(R.id.ivClose).performClick();

        tap(R.id.about);
        assertTrue(String.valueOf(driver.current()), driver.followNextActivity(5000) instanceof AboutActivity);
    }

    /**
     * Clicks on the login screen directly, then idles half a second so the popup opens or closes
     * before the next step.
     */
    private void tap(int id) {
        // (closing a popup hands the focus to the name field, which hides the bottom buttons)
        login.findViewById(id).performClick();
        driver.idle(500);
    }

    private String text(int id) {
        return ((android.widget.TextView) login.findViewById(id)).getText().toString();
    }
}
