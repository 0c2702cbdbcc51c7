package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15: back on the desktop list, the exit dialog, confirm: back at the login screen. */
@RunWith(RobolectricTestRunner.class)
public class DesktopLogoutTest extends DesktopFlow {

    @Test
    public void backAndConfirmReturnsToLogin() {
        Activity main = loginAs("alice", "alice123");
        driver.idle(1000);
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        driver.idle(10);
        assertNotNull("the exit dialog", driver.find(R.id.bt_positive));
        driver.click(R.id.bt_positive);
        Activity next = driver.followNextActivity(5000);
        assertNotNull("a screen after logout", next);
        assertEquals(LoginActivity.class, next.getClass());
    }
}
