/*
 * Reaches the phone gesture setup through a real first login with fingerprint off and the gesture
 * switch on, then draws 0, 1, 2, 5 twice. The first stroke asks for a repeat. The second saves
 * "0125", keeps the switch on, starts MainActivity and finishes the setup screen.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone gesture setup: the first login with the gesture switch on and none stored leads to it. */
@RunWith(RobolectricTestRunner.class)
public class GestureEditTest extends GestureFlow {

    private Activity open() {
        fingerprintSwitchedOff();
        SpUtils.saveOpenGestureMode(true);
        openLogin();
        typeAndLogin(USER, PASSWORD);
        Activity edit = followLogin();
        assertEquals(GestureEditActivity.class, edit.getClass());
        return edit;
    }

    @Test
    public void drawingTheSamePatternTwiceSavesItAndOpensTheDesktops() {
        Activity edit = open();
        // Draws the top row left to right, then goes down to the middle of the right column.
        draw(0, 1, 2, 5);
        assertEquals(edit.getString(R.string.setup_gesture_pattern_again), tip());
        draw(0, 1, 2, 5);
        assertEquals("0125", new IraiUserHelper().getGesturePassword(USER, ID_ADDRESS));
        assertTrue(SpUtils.IsOpenGesture());
        assertEquals(MainActivity.class.getName(), nextScreen(edit));
        assertTrue(edit.isFinishing());
    }
}
