/*
 * Logs in as alice, opens a session from the desktop list and keeps the main activity for later
 * checks. Back on RemoteCanvasActivity must show an AlertDialog. Its positive button must finish
 * the session, start no other activity and leave the main activity running. The test then waits up
 * to 10 s for the server to report zero open SPICE connections.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.drasano.bVNC.RemoteCanvasActivity;
import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Back on the session screen opens the exit dialog; confirming ends the session
 * and the user is back on the desktop list.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExitTest extends DesktopFlow {

    /**
     * Set by openSession and read after the session ends, to show that the desktop list was not
     * finished.
     */
    private Activity main;

    private Activity openSession() {
        main = loginAs("alice", "alice123");
        driver.idle(1000);
        tapGo();
        Activity session = driver.followNextActivity(20000);
        assertEquals(RemoteCanvasActivity.class, session.getClass());
        driver.idle(1000);
        return session;
    }

    @Test
    public void backThenConfirmEndsTheSession() {
        Activity session = openSession();
        session.onBackPressed();
        driver.idle(10);
        AlertDialog dialog = (AlertDialog) driver.frontDialog();
        assertNotNull("the exit dialog", dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle(1000);
        assertTrue(session.isFinishing());
        assertEquals("no other screen opens", null, driver.followNextActivity(1000));
        assertTrue("the desktop list stays", !main.isFinishing());
        // Closing the link happens asynchronously, so the check idles until the count reaches zero
        // or 10000 ms pass.
        driver.idleUntil(() -> server.openSpiceConnections() == 0, 10000);
        assertEquals("the SPICE link is closed", 0, server.openSpiceConnections());
    }
}
