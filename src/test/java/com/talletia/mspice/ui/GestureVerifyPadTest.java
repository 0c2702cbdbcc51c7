/*
 * Under tablet qualifiers, a logged-in user with a stored gesture must see
 * GestureVerifyPadActivity as the first screen after agreeAndFollow. Drawing the right pattern
 * must then log in and open MainPadActivity. The cs_getToken check proves that the unlock sent a
 * login request to the server rather than only switching screens.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.talletia.mspice.IraiUserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The next start on a tablet with a stored gesture: the pad unlock screen, then a login with the stored password. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class GestureVerifyPadTest extends GestureFlow {

    @Test
    public void theRightPatternLogsInAndOpensThePadDesktops() {
        loggedInState();
        new IraiUserHelper().setGesturePassword(USER, ID_ADDRESS, "0125");
        Activity first = agreeAndFollow();
        assertNotNull("a first screen", first);
        assertEquals(com.talletia.mspice.uipad.GestureVerifyPadActivity.class, first.getClass());
        // This is the pattern these tests treat as right; followLogin then follows the screens
        // started by the login.
        draw(0, 1, 2, 5);
        Activity next = followLogin();
        assertNotNull("a screen after the unlock", next);
        assertEquals(com.talletia.mspice.uipad.MainPadActivity.class, next.getClass());
        assertFalse(server.requests("cs_getToken").isEmpty());
    }
}
