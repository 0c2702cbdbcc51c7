/*
 * The phone version of the unlock check. After agreeAndFollow the first screen must be
 * GestureVerifyActivity, and drawing the right pattern must log in with the stored password and
 * open MainActivity. A recorded cs_getToken request shows that the login went to the server.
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

/** The next start with a stored gesture: the unlock screen, then a login with the stored password. */
@RunWith(RobolectricTestRunner.class)
public class GestureVerifyTest extends GestureFlow {

    @Test
    public void theRightPatternLogsInAndOpensTheDesktops() {
        loggedInState();
        new IraiUserHelper().setGesturePassword(USER, ID_ADDRESS, "0125");
        Activity first = agreeAndFollow();
        assertNotNull("a first screen", first);
        assertEquals(GestureVerifyActivity.class, first.getClass());
        draw(0, 1, 2, 5);
        Activity next = followLogin();
        assertNotNull("a screen after the unlock", next);
        // Exact class checks mean that reaching a pad screen here would fail the test.
        assertEquals(MainActivity.class, next.getClass());
        assertFalse(server.requests("cs_getToken").isEmpty());
    }
}
