package com.talletia.mspice.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import com.talletia.mspice.view.MyEditTextView;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ZteSpAction;
import com.talletia.stub.server.CsStandInServer;

import org.junit.After;
import org.junit.Before;

/**
 * From the start to the desktop list as a user gets there: a saved server address (the stand-in),
 * consent, permission, the login screen, name and password, Login.
 */
public abstract class DesktopFlow extends WelcomeFlow {

    protected CsStandInServer server;
    protected CsStandInServer.Ports ports;

    @Before
    public void startServer() throws Exception {
        server = new CsStandInServer(CsStandInServer.defaultDataFile(), null);
        ports = server.start(0, 0);
        SpUtils.saveAddressIpBean("60001010", "Default server", "127.0.0.1", String.valueOf(ports.http),
                "", "", "", "", "", "0", "");
        // the user has turned fingerprint and gesture login off in the settings
        ZteSpAction sp = new ZteSpAction();
        sp.initSp(sp.getDefaultAppSimpleName());
        sp.getSpAction().setKeyByBoolean(ZteSpAction.SP_KEY_APP_OPEN_FINGER_PRINT, false);
        sp.getSpAction().setKeyByBoolean(ZteSpAction.SP_KEY_APP_OPEN_GESTURE, false);
        sp.getSpAction().commitPreference();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in on the login screen the start leads to and returns the desktop screen. */
    protected Activity loginAs(String user, String password, int loginButton) {
        Activity login = agreeAndFollow();
        assertNotNull("the login screen", login);
        ((MyEditTextView) driver.find(R.id.name_edit)).setText(user);
        ((MyEditTextView) driver.find(R.id.password_edit)).setText(password);
        driver.click(loginButton);
        return driver.followNextActivity(20000);
    }

    /**
     * Taps the go icon of the card in front; the first time the app asks for the microphone
     * (rationale, then the system request), which the user allows and taps go again.
     */
    protected void tapGo() {
        driver.click(R.id.desktop_go_iv);
        if (driver.frontDialog() != null) {
            ((android.app.AlertDialog) driver.frontDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            driver.idle(10);
            driver.answerPermissions(true);
            driver.idle(10);
            driver.click(R.id.desktop_go_iv);
        }
    }

    /** The popup window the desktop screen shows (restart or fast confirmation). */
    protected android.view.View popupView(int id) {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup", popup);
        return popup.getContentView().findViewById(id);
    }

    /** The text of the last toast. */
    protected String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    protected Activity loginAs(String user, String password) {
        return loginAs(user, password, R.id.login_btn);
    }

    /** Lets the app and its threads run until the condition holds (at most 20 s). */
    protected void until(java.util.function.BooleanSupplier condition) {
        driver.idleUntil(condition, 20000);
    }
}
