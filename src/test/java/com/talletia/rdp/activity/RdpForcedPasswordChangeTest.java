/*
 * Logs in with a user whose password the server reports as expired and expects the password change
 * screen. After filling in the old, new and confirmation fields, it checks the success toast, that
 * the screen finishes, and that the server now holds the new password.
 */
package com.talletia.rdp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: an expired password opens the password change, which the server takes. */
@RunWith(RobolectricTestRunner.class)
public class RdpForcedPasswordChangeTest extends RdpFlow {

    @Test
    public void expiredPasswordIsChanged() {
        openLogin();
        typeAndLogin("frank", "frank123");

        Activity change = driver.followNextActivity(20000);
        assertTrue(String.valueOf(change), change instanceof ChangePwdActivity);
        ((EditText) driver.find(R.id.change_pwd_et_old_password)).setText("frank123");
        ((EditText) driver.find(R.id.change_pwd_et_new_password)).setText("frank456");
        ((EditText) driver.find(R.id.change_pwd_et_confirm_password)).setText("frank456");
        // Clears earlier toasts so nextToast waits for the one the confirm tap raises, not a
        // leftover from the login.
        ShadowToast.reset();
        driver.click(R.id.change_pwd_btn_confirm);

        assertEquals(change.getString(R.string.changepassword_succeed), nextToast());
        assertTrue(change.isFinishing());
        assertEquals("frank456", server.password("frank"));
    }
}
