package com.talletia.rdp.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.talletia.host.AppDriver;
import com.talletia.mobile.R;
import com.talletia.stub.rdp.RdpStandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rdp front end as the host starts it (its welcome screen), against the stand-in of its
 * management server and desktops (127.0.0.3:8080 and :3389), with the server address saved as
 * the settings screen saves it (no VPN).
 */
public abstract class RdpFlow {

    protected final AppDriver driver = new AppDriver();
    protected RdpStandInServer server;

    @Before
    public void startServer() throws Exception {
        server = RdpStandInServer.withDefaultData();
        server.start(RdpStandInServer.HTTP_PORT, RdpStandInServer.RDP_PORT);
        // an earlier start, after which the user saved the server address with the VPN off
        prefs().edit().putInt("first_start", 0).putString("irai_adIp", RdpStandInServer.HOST)
                .putBoolean("irai_vpn", false).commit();
    }

    /** The device is on Wi-Fi (else the login screen first asks about the mobile network). */
    @Before
    public void onWifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("zte_remote", Context.MODE_PRIVATE);
    }

    /** The host starts the welcome screen; after the splash the login screen opens. */
    protected Activity openLogin() {
        driver.launch(WelcomeActivity.class);
        Activity login = driver.followNextActivity(10000);
        assertNotNull("the login screen", login);
        driver.idle(500);
        ShadowToast.reset();
        return login;
    }

    /** Types the name and password into the login screen and taps Login. */
    protected void typeAndLogin(String name, String password) {
        ((EditText) driver.find(R.id.name)).setText(name);
        ((EditText) driver.find(R.id.password)).setText(password);
        driver.click(R.id.login);
    }

    /** Types the address into the Network popup of the login screen (VPN off) and confirms it. */
    protected void typeAddress(String address) {
        driver.click(R.id.button_ip);
        driver.idle(500);
        ((EditText) driver.find(R.id.config_iraiip_et)).setText(address);
        driver.click(R.id.radioLocal);
        driver.click(R.id.btnConfirm);
    }

    /** From the start to the desktop list of this user (null if it did not open). */
    protected Activity loginAs(String name, String password) {
        openLogin();
        typeAndLogin(name, password);
        return driver.followNextActivity(20000);
    }

    /** Lets the app run until a desktop took an RDP link, and returns it (null if none came). */
    protected RdpStandInServer.RdpSession awaitRdpLink() {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            driver.idle(100);
            java.util.List<RdpStandInServer.RdpSession> links = server.rdpSessions();
            if (!links.isEmpty() && !links.get(0).user.isEmpty()) {
                return links.get(0);
            }
        }
        return null;
    }

    /** Lets the app run until it shows a toast, and returns its text (null if none came). */
    protected String nextToast() {
        driver.idleUntil(() -> ShadowToast.shownToastCount() != 0, 20000);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }
}
