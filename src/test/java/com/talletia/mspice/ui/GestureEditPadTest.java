/*
 * Runs the gesture setup on a pad-sized landscape configuration. With fingerprint off and the
 * gesture switch on, the first login opens GestureEditPadActivity. A three-point stroke is refused
 * and a four-point one asks to draw again. Repeating it saves "0485", keeps the switch on and
 * starts MainPadActivity.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.uipad.GestureEditPadActivity;
import com.talletia.mspice.uipad.MainPadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pad gesture setup: the first pad login with the gesture switch on and none stored leads to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class GestureEditPadTest extends GestureFlow {

    @Test
    public void drawingTheSamePatternTwiceSavesItAndOpensThePadDesktops() {
        // Fingerprint is switched off so that the login leads to the gesture setup and not to
        // fingerprint enrolment.
        fingerprintSwitchedOff();
        SpUtils.saveOpenGestureMode(true);
        openLogin();
        typeAndLogin(USER, PASSWORD);
        Activity edit = followLogin();
        assertEquals(GestureEditPadActivity.class, edit.getClass());
        draw(0, 3, 6);
        assertTrue(tip(), tip().contains("4"));
        waitForClear();
        // Points 0, 4 and 8 run down the diagonal and 5 is middle right, since point p sits at
        // column p % 3 and row p / 3.
        draw(0, 4, 8, 5);
        assertEquals(edit.getString(R.string.setup_gesture_pattern_again), tip());
        draw(0, 4, 8, 5);
        assertEquals("0485", new IraiUserHelper().getGesturePassword(USER, ID_ADDRESS));
        assertTrue(SpUtils.IsOpenGesture());
        assertEquals(MainPadActivity.class.getName(), nextScreen(edit));
    }
}
