/*
 * Checks the refusals of the phone gesture setup. Three points are too short, and a second pattern
 * unlike the first is reported inconsistent, with nothing saved and no next screen. Drawing the
 * first pattern again then saves it.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mspice.IraiUserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone gesture setup: too short and mismatched patterns are refused. */
@RunWith(RobolectricTestRunner.class)
public class GestureEditErrorTest extends GestureFlow {

    private Activity open() {
        loggedInState();
        return driver.launch(GestureEditActivity.class);
    }

    @Test
    public void aTooShortOrMismatchedPatternIsRefusedAndNothingIsSaved() {
        Activity edit = open();
        draw(0, 1, 2);
        assertTrue(tip(), tip().contains("4"));
        // waitForClear idles 1.5 s, so the pad can reset after the rejected stroke before the next
        // one is drawn.
        waitForClear();
        draw(0, 3, 6, 7);
        waitForClear();
        draw(2, 4, 6, 7);
        assertTrue(tip(), tip().contains("inconsistent"));
        assertTrue(android.text.TextUtils.isEmpty(new IraiUserHelper().getGesturePassword(USER, ID_ADDRESS)));
        assertEquals(null, nextScreen(edit));
        // the first pattern is kept: drawing it again completes the setup
        waitForClear();
        draw(0, 3, 6, 7);
        // The stored password is the point indices in drawing order.
        assertEquals("0367", new IraiUserHelper().getGesturePassword(USER, ID_ADDRESS));
    }
}
