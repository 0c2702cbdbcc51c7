package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back on the desktop list, the exit dialog, confirm: back at the login screen. */
@RunWith(RobolectricTestRunner.class)
public class DesktopLogoutTest extends DesktopFlow {

    @Test
    public void backAndConfirmReturnsToLogin() {
        Activity next = logout(loginAs("alice", "alice123"));
        assertNotNull("a screen after logout", next);
        assertEquals(LoginActivity.class, next.getClass());
    }
}
