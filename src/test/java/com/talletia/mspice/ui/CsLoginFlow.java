package com.talletia.mspice.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.view.MyEditTextView;
import com.talletia.stub.server.CsStandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/** The start against the management-server stand-in: saved address, login screen, login. */
public abstract class CsLoginFlow extends WelcomeFlow {

    protected CsStandInServer server;
    protected CsStandInServer.Ports ports;

    @Before
    public void startServer() throws Exception {
        final Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace(); // shown before the app's crash handler ends the process
            app.uncaughtException(thread, e);
        });
        server = new CsStandInServer(CsStandInServer.defaultDataFile(), null);
        ports = server.start(0, 0);
        SpUtils.saveAddressIpBean("60001010", "Stand-in server", "127.0.0.1", String.valueOf(ports.http),
                "", "", "", "", "", "0", "");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The user has switched the fingerprint login off in the settings. */
    protected static void fingerprintSwitchedOff() {
        com.talletia.mspice.ZteSpAction sp = new com.talletia.mspice.ZteSpAction();
        sp.initSp(sp.getDefaultAppSimpleName());
        sp.getSpAction().setKeyByBoolean(com.talletia.mspice.ZteSpAction.SP_KEY_APP_OPEN_FINGER_PRINT, false);
        sp.getSpAction().commitPreference();
    }

    /** Users an earlier login on this address left saved, the last of them last. */
    protected static void savedEarlier(String... users) {
        for (String user : users) {
            com.talletia.mspice.entity.IraiUserInfoBean info = new com.talletia.mspice.entity.IraiUserInfoBean();
            info.setUserName(user);
            info.setPassword(user + "123");
            info.setIraiAddr("127.0.0.1");
            info.setIraiId("60001010");
            com.talletia.mspice.entity.IraiUserBeanAction.getInstance().saveIraiUserInfo(info);
            SpUtils.saveLastUserName(user);
        }
    }

    /** From the launcher to the login screen of this device. */
    protected Activity openLogin() {
        Activity login = agreeAndFollow();
        assertNotNull("the login screen", login);
        driver.idle(500);
        ShadowToast.reset();
        return login;
    }

    /** Types the name and password into the login screen's fields and taps Login. */
    protected void typeAndLogin(String name, String password) {
        MyEditTextView nameEdit = (MyEditTextView) driver.find(R.id.name_edit);
        MyEditTextView passwordEdit = (MyEditTextView) driver.find(R.id.password_edit);
        nameEdit.setText(name);
        passwordEdit.setText(password);
        View login = driver.find(R.id.login_btn);
        driver.click(login != null ? R.id.login_btn : R.id.login);
    }

    /** Lets the app run until it shows a toast, and returns its text (null if none came). */
    protected String nextToast() {
        driver.idleUntil(() -> ShadowToast.shownToastCount() != 0, 20000);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Lets the login run until the app opens its next screen (null if none came). */
    protected Activity followLogin() {
        return driver.followNextActivity(20000);
    }
}
