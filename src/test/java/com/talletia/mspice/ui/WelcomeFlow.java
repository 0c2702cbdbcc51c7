package com.talletia.mspice.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.talletia.host.AppDriver;
import com.talletia.mobile.R;

import org.robolectric.shadows.ShadowSettings;

/** The start as a user goes through it: splash, privacy consent, permission step, routing. */
public abstract class WelcomeFlow {

    protected final AppDriver driver = new AppDriver();

    /** Launches the app, waits for the consent dialog and answers it. */
    protected void startAndAnswerConsent(boolean agree) {
        ShadowSettings.setCanDrawOverlays(true);
        driver.launch(WelcomeActivity.class);
        assertNull("no dialog during the splash", driver.frontDialog());
        driver.idle(1000);
        assertNotNull("privacy consent dialog", driver.find(R.id.tv_agree));
        driver.click(agree ? R.id.tv_agree : R.id.tv_cancel);
    }

    /** Agrees, lets the permission rationale and request be allowed, and follows the routing. */
    protected Activity agreeAndFollow() {
        startAndAnswerConsent(true);
        driver.idle(1000);
        if (driver.frontDialog() != null) {
            // the permission rationale: the user goes on to the system request
            ((android.app.AlertDialog) driver.frontDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            driver.idle(10);
        }
        driver.answerPermissions(true);
        return driver.followNextActivity(20000);
    }

    /** The rows of the saved-account list in front, by name. */
    protected java.util.Map<String, android.view.ViewGroup> accountRows() {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        java.util.Map<String, android.view.ViewGroup> rows = new java.util.LinkedHashMap<>();
        if (popup == null || !popup.isShowing()) {
            return rows;
        }
        android.widget.ListView list = (android.widget.ListView) popup.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) list.getAdapter().getView(i, null, list);
            rows.put(((android.widget.TextView) row.getChildAt(0)).getText().toString(), row);
        }
        return rows;
    }

    /** Back on the desktop list and "yes" in its exit dialog; returns the screen that follows. */
    protected Activity logout(Activity main) {
        driver.idle(1000);
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        driver.idle(10);
        assertNotNull("the exit dialog", driver.find(R.id.bt_positive));
        driver.click(R.id.bt_positive);
        return driver.followNextActivity(5000);
    }
}
