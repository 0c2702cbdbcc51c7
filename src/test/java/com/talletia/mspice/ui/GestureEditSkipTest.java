/*
 * Opens the phone gesture setup in a logged-in state and taps cancel. The gesture switch must end
 * off, and MainActivity must be the next screen.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone gesture setup: skip turns the gesture off. */
@RunWith(RobolectricTestRunner.class)
public class GestureEditSkipTest extends GestureFlow {

    private Activity open() {
        // loggedInState turns the gesture switch on, so reading false after the tap shows the skip
        // turned it off.
        loggedInState();
        return driver.launch(GestureEditActivity.class);
    }

    @Test
    public void skipTurnsTheGestureOffAndOpensTheDesktops() {
        Activity edit = open();
        driver.click(R.id.text_cancel);
        assertFalse(SpUtils.IsOpenGesture());
        assertEquals(MainActivity.class.getName(), nextScreen(edit));
    }
}
