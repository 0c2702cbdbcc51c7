package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Settings lists as a user uses them: rows found by their title and tapped. */
public abstract class SettingFlow extends DesktopFlow {

    /** The visible text view under root that shows exactly text, or null. */
    protected static TextView textView(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of screen whose title is the string res, as a finger on its text would. */
    protected void tapRow(Activity screen, int res) {
        View row = textView(screen.getWindow().getDecorView(), screen.getString(res));
        assertNotNull("a row " + screen.getString(res), row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        driver.idle(10);
    }

    /**
     * From the start to the settings tab: the system creates the QoE service the app starts at
     * launch, then alice logs in (which gives the service the QoE server: the management-server
     * stand-in) and opens the settings tab.
     */
    protected Activity settingsTabWithQoe(int loginButton) {
        Activity login = agreeAndFollow();
        android.content.Intent qoe = org.robolectric.Shadows.shadowOf(login.getApplication()).getNextStartedService();
        assertEquals(com.talletia.mspice.ui.qoe.QoeService.class.getName(), qoe.getComponent().getClassName());
        org.robolectric.Robolectric.buildService(com.talletia.mspice.ui.qoe.QoeService.class, qoe).create();
        ((com.talletia.mspice.view.MyEditTextView) driver.find(com.talletia.mobile.R.id.name_edit)).setText("alice");
        ((com.talletia.mspice.view.MyEditTextView) driver.find(com.talletia.mobile.R.id.password_edit)).setText("alice123");
        driver.click(loginButton);
        Activity main = driver.followNextActivity(20000);
        driver.idle(1000);
        driver.click(com.talletia.mobile.R.id.config_ll);
        driver.idle(500);
        return main;
    }

    /** The phone's upload-log screen, from the row of the settings tab. */
    protected Activity openUploadLog() {
        tapRow(settingsTabWithQoe(com.talletia.mobile.R.id.login_btn), com.talletia.mobile.R.string.uploadlog_setting);
        return driver.followNextActivity(5000);
    }

    /** The text of the last toast: a plain one or the app's own toast view (ToastUtil). */
    protected static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(com.talletia.mobile.R.id.toastView)).getText().toString();
    }

    /** Taps each row of screen in turn and checks that it opens the screen it names. */
    protected void eachRowOpens(Activity screen, int[] rows, Class<?>[] screens) {
        for (int i = 0; i < rows.length; i++) {
            tapRow(screen, rows[i]);
            Activity opened = driver.followNextActivity(5000);
            assertNotNull(screen.getString(rows[i]) + " opens a screen", opened);
            assertEquals(screens[i], opened.getClass());
        }
    }
}
