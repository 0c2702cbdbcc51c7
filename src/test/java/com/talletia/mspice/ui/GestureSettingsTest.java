/*
 * With a logged-in user and a stored gesture, clicking the gesture switch on SecurityActivity must
 * turn SpUtils.IsOpenGesture off and hide the gesture_update text, and a second click must turn it
 * on and show the text again.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gesture switch of the phone security settings turns the gesture off and on again. */
@RunWith(RobolectricTestRunner.class)
public class GestureSettingsTest extends GestureFlow {

    @Test
    public void theSwitchTurnsTheGestureOffAndOnAndShowsTheUpdateRowOnlyWhenOn() {
        loggedInState();
        new IraiUserHelper().setGesturePassword(USER, ID_ADDRESS, "0125");
        Activity security = driver.launch(SecurityActivity.class);
        String update = security.getString(R.string.gesture_update);
        assertNotNull(withText(update));
        driver.click(R.id.gesture_switch_btn);
        // Each click is followed by a short idle so that posted work runs before the preference
        // and the row are checked.
        driver.idle(100);
        assertFalse(SpUtils.IsOpenGesture());
        assertNull(withText(update));
        driver.click(R.id.gesture_switch_btn);
        driver.idle(100);
        assertTrue(SpUtils.IsOpenGesture());
        assertNotNull(withText(update));
    }
}
