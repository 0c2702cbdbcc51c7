/*
 * With a logged-in user and a stored gesture, tapping the change-user text on
 * GestureVerifyActivity must lead to LoginActivity within 5000 ms of following started activities.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unlock screen's "other account" leads to the password login. */
@RunWith(RobolectricTestRunner.class)
public class GestureVerifyOtherAccountTest extends GestureFlow {

    @Test
    public void otherAccountOpensTheLoginScreen() {
        loggedInState();
        new IraiUserHelper().setGesturePassword(USER, ID_ADDRESS, "0125");
        driver.launch(GestureVerifyActivity.class);
        driver.click(R.id.change_user_text);
        Activity next = driver.followNextActivity(5000);
        // The exact class is compared, so a subclass of LoginActivity would not pass.
        assertEquals(LoginActivity.class, next.getClass());
    }
}
