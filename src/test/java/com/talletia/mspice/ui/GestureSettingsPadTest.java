/*
 * Checks the pad settings screen. With a gesture stored, the update row is visible. The switch
 * turns the gesture off and hides the row, and a second click turns it back on. The update then
 * asks for the login password, refuses a wrong one with the gesture-specific toast and opens
 * GestureEditPadActivity for the right one.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.uipad.GestureEditPadActivity;
import com.talletia.mspice.uipad.SettingPadActivity;
import com.talletia.mspice.view.GesturePasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pad security pane: the gesture switch, and the update that asks for the login password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class GestureSettingsPadTest extends GestureFlow {

    /**
     * Works as in the phone reset test: types into the dialog's input and taps its confirm text.
     */
    private void typePassword(String password) {
        GesturePasswordDialog dialog = (GesturePasswordDialog) driver.frontDialog();
        dialog.getInputView().setText(password);
        tap(dialog.getContext().getString(R.string.confirm));
    }

    @Test
    public void theSwitchTurnsTheGestureOffAndOnAndTheUpdateAsksForThePassword() {
        loggedInState();
        new IraiUserHelper().setGesturePassword(USER, ID_ADDRESS, "0125");
        Activity settings = driver.launch(SettingPadActivity.class);
        String update = settings.getString(R.string.gesture_update);
        assertNotNull(withText(update));
        driver.click(R.id.gesture_switch_btn);
        // The 100 ms idle lets the switch handler run before the saved switch and the row are
        // read.
        driver.idle(100);
        assertFalse(SpUtils.IsOpenGesture());
        // withText only finds views that are shown, so null means the row is hidden, not just
        // absent.
        assertNull(withText(update));
        driver.click(R.id.gesture_switch_btn);
        driver.idle(100);
        assertTrue(SpUtils.IsOpenGesture());

        tap(update);
        typePassword("wrong");
        assertEquals(settings.getString(R.string.gesture_error_update_pw_incorrect), lastToast());
        typePassword(PASSWORD);
        Activity edit = driver.followNextActivity(5000);
        assertEquals(GestureEditPadActivity.class, edit.getClass());
    }
}
