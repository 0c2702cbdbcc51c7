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
}
