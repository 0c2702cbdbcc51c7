/*
 * Gives the desktop start request a reply with result 2009, a message, bindType 2 and an empty
 * bindList. It then logs in and taps go. No session screen may start within 3 s; a BindDialog must
 * be in front instead.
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

/** Error path: the server wants this device bound first; the bind dialog opens. */
@RunWith(RobolectricTestRunner.class)
public class DesktopBindRequiredTest extends DesktopFlow {

    @Test
    public void aDesktopThatNeedsABindingOpensTheBindDialog() {
        server.addAction("cs_startDesktop", request -> {
            Map<String, Object> reply = new HashMap<>();
            reply.put("result", 2009);
            reply.put("mesg", "This terminal is not bound");
            reply.put("bindType", 2);
            reply.put("bindList", new java.util.ArrayList<Object>());
            return reply;
        });
        loginAs("alice", "alice123");
        driver.idle(1000);
        tapGo();
        // A short wait is enough here, because the expected result is that no screen appears.
        assertNull("no session screen", driver.followNextActivity(3000));
        assertNotNull(driver.frontDialog());
        assertEquals(com.talletia.mspice.ui.BindDialog.class, driver.frontDialog().getClass());
    }
}
