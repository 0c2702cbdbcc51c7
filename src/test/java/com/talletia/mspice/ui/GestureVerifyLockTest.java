/*
 * Opens GestureVerifyActivity with a stored gesture and draws a wrong pattern three times. The
 * toasts must show, in order, the gesture_error_pw_incorrect_two, gesture_error_pw_incorrect_one
 * and gesture_error_pw_incorrect_lock strings. After that, the right pattern must still get the
 * lock toast. The locked state is checked three ways: the toast, no front dialog and no started
 * activity.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Wrong patterns on the unlock screen count down and then lock it, even against the right one. */
@RunWith(RobolectricTestRunner.class)
public class GestureVerifyLockTest extends GestureFlow {

    @Test
    public void threeWrongPatternsLockTheUnlockScreen() {
        loggedInState();
        new IraiUserHelper().setGesturePassword(USER, ID_ADDRESS, "0125");
        Activity verify = driver.launch(GestureVerifyActivity.class);
        int[] expected = {R.string.gesture_error_pw_incorrect_two, R.string.gesture_error_pw_incorrect_one,
                R.string.gesture_error_pw_incorrect_lock};
        for (int message : expected) {
            draw(0, 3, 6, 7);
            assertEquals(verify.getString(message), ShadowToast.getTextOfLatestToast());
            waitForClear();
        }
        // Clearing the recorded toasts makes the next check see only the toast raised by the right
        // pattern.
        ShadowToast.reset();
        draw(0, 1, 2, 5);
        assertEquals(verify.getString(R.string.gesture_error_pw_incorrect_lock), ShadowToast.getTextOfLatestToast());
        assertNull("no login while locked", driver.frontDialog());
        Intent next = org.robolectric.Shadows.shadowOf(verify).getNextStartedActivity();
        // A started intent is mapped to its class name, so a failure message names the activity
        // that was wrongly started.
        assertNull(next == null ? null : next.getComponent().getClassName());
    }
}
