package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.VerificationCodeView.VerificationActivity;
import com.talletia.stub.server.CsStandInServer;

/**
 * The login ways the server's sysConfig turns on. The app reads that config with its https-only
 * speed probe after a login, so the stand-in speaks TLS too and this JVM trusts its certificate;
 * the next start of the app then shows the login screen the config asks for.
 */
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
public abstract class TlsLoginFlow extends CsLoginFlow {

    @Override
    public void startServer() throws Exception {
        server = new CsStandInServer(dataFile(), null);
        server.enableTls();
        System.setProperty("javax.net.ssl.trustStore", server.tlsTrustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", server.tlsTrustStorePassword());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        ports = server.start(0, 0);
        SpUtils.saveAddressIpBean("60001010", "Stand-in server", "127.0.0.1", String.valueOf(ports.http),
                "", "", "", "", "", "0", "");
    }

    /** The server's data file. */
    protected java.nio.file.Path dataFile() throws Exception {
        return CsStandInServer.defaultDataFile();
    }

    /**
     * A first password login (alice) lets the app read the server's config; the app is then
     * started again and its login screen returned.
     */
    protected LoginActivity openLoginOffering(String what) {
        openLogin();
        typeAndLogin("alice", "alice123");
        Activity next = followLogin();
        assertNotNull("after the first login", next);
        driver.idleUntil(() -> !server.requests("cs_sysConfig").isEmpty(), 20000);
        driver.idle(1000);
        assertEquals(what + " read from the server", false, server.requests("cs_sysConfig").isEmpty());
        driver.launch(WelcomeActivity.class);
        Activity again = driver.followNextActivity(20000);
        assertNotNull("the second start", again);
        assertEquals(LoginActivity.class, again.getClass());
        driver.idle(500);
        return (LoginActivity) again;
    }

    /** The code the server last sent for user, once the app's request reached it; null if none came. */
    protected String waitForSmsCode(String user) {
        driver.idleUntil(() -> server.lastSmsCode(user) != null, 10000);
        return server.lastSmsCode(user);
    }

    /** Logs a 4A user in with the password: the screen that asks for the 4A code. */
    protected Activity openFourACode(String user, String password) {
        openLogin();
        typeAndLogin(user, password);
        Activity verification = followLogin();
        assertNotNull(verification);
        assertEquals(VerificationActivity.class, verification.getClass());
        return verification;
    }
}
