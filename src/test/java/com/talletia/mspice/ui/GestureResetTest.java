/*
 * Checks updating a stored gesture from SecurityActivity. Tapping the update row opens a password
 * dialog. A wrong password gives the incorrect-password toast, and the right one opens
 * GestureEditActivity. Drawing 6, 7, 8, 5 twice replaces "0125" with "6785", and this time the
 * screen only finishes and starts nothing.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.view.GesturePasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Updating the gesture from the security settings asks for the login password first. */
@RunWith(RobolectricTestRunner.class)
public class GestureResetTest extends GestureFlow {

    /**
     * Fills the dialog's input and taps its confirm text; tap climbs to the nearest parent of that
     * text that has a click listener.
     */
    private void typePassword(String password) {
        GesturePasswordDialog dialog = (GesturePasswordDialog) driver.frontDialog();
        dialog.getInputView().setText(password);
        tap(dialog.getContext().getString(R.string.confirm));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLetsTheUserDrawANewGesture() {
        loggedInState();
        new IraiUserHelper().setGesturePassword(USER, ID_ADDRESS, "0125");
        Activity security = driver.launch(SecurityActivity.class);
        tap(security.getString(R.string.gesture_update));
        // The dialog must stay in front after a wrong password, since the next call casts the
        // front dialog again.
        typePassword("wrong");
        assertEquals(security.getString(R.string.error_pw_incorrect_two), lastToast());
        typePassword(PASSWORD);
        Activity edit = driver.followNextActivity(5000);
        assertEquals(GestureEditActivity.class, edit.getClass());
        draw(6, 7, 8, 5);
        draw(6, 7, 8, 5);
        assertEquals("6785", new IraiUserHelper().getGesturePassword(USER, ID_ADDRESS));
        assertTrue("a reset only closes the screen", edit.isFinishing());
        assertEquals(null, nextScreen(edit));
    }
}
