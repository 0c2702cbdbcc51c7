/*
 * Checks a refused desktop start. The start handler answers with a nonzero result and a message,
 * and the user logs in and taps go. The test expects no new screen within 3 s, the server's
 * message as the toast, and the list screen still open.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Error path: the server refuses the start; its message shows, the list stays. */
@RunWith(RobolectricTestRunner.class)
public class DesktopStartFailureTest extends DesktopFlow {

    @Test
    public void aRefusedStartShowsTheServerMessageAndStaysOnTheList() {
        server.addAction("cs_startDesktop", request -> {
            Map<String, Object> reply = new HashMap<>();
            // The message is asserted word for word below, so the toast must show the server's own
            // text and not an app string.
            reply.put("result", 1003);
            reply.put("mesg", "The desktop pool is full");
            return reply;
        });
        Activity main = loginAs("alice", "alice123");
        driver.idle(1000);
        tapGo();
        assertNull("no session screen", driver.followNextActivity(3000));
        assertEquals("The desktop pool is full", lastToast());
        assertTrue(!main.isFinishing());
    }
}
