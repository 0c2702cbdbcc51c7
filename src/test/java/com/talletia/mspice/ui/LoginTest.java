/*
 * Logs in on a phone with the correct password and expects FingerPrintActivity next. The login
 * screen must first show the inNet text. Afterwards the name must be the last user, appear among
 * the saved names, and have its password stored in IraiUserHelper.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Password login on a phone against the management-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends CsLoginFlow {

    @Test
    public void aFirstLoginGoesToFingerprintEnrolmentAndIsSaved() {
        Activity login = openLogin();
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(driver.visibleTexts().contains(login.getString(R.string.inNet)));
        typeAndLogin("alice", "alice123");
        Activity next = followLogin();
        assertEquals(FingerPrintActivity.class, next.getClass());
        assertEquals("alice", SpUtils.getLastUserName());
        IraiUserHelper saved = new IraiUserHelper();
        // The name list and the password are checked separately because they are read through
        // different IraiUserHelper calls.
        assertTrue(saved.getUserNames("60001010", "127.0.0.1").contains("alice"));
        assertEquals("alice123", saved.getPassword("alice", "60001010"));
    }
}
