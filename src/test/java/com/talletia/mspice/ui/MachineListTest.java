/*
 * Logs in on a phone and checks that MainActivity is reached. It then launches MachineListActivity
 * and expects its layout to hold two rows, with Alice Linux visible. Confirming a restart through
 * the type view must produce one cs_restartDesktop request for the uuid ending in 0001, the
 * success toast and an enabled desktop button. Tapping that button must open RemoteCanvasActivity
 * after exactly one cs_startDesktop request.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.drasano.bVNC.RemoteCanvasActivity;
import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 7 on a phone: nothing in the app starts the machine list, so the host starts it once the
 * user is logged in; it lists the desktops, restarts one (type icon, confirm) and connects (name).
 */
@RunWith(RobolectricTestRunner.class)
public class MachineListTest extends DesktopFlow {

    @Test
    public void listRestartAndConnect() {
        assertEquals(MainActivity.class, loginAs("alice", "alice123").getClass());
        // The idles let work posted by the login and by the list launch finish before the rows are
        // counted.
        driver.idle(1000);
        Activity list = driver.launch(MachineListActivity.class);
        driver.idle(500);
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.activity_desktop_list_layout);
        assertEquals(2, rows.getChildCount());
        assertTrue(driver.visibleTexts().contains("Alice Linux"));

        // Clearing the recorded toasts keeps a toast from the login from ending the wait below.
        ShadowToast.reset();
        driver.click(R.id.view_desk_top_type);
        ((AlertDialog) driver.frontDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null && !server.requests("cs_restartDesktop").isEmpty());
        assertEquals(1, server.requests("cs_restartDesktop").size());
        assertTrue(server.requests("cs_restartDesktop").get(0).params.get("uuid").endsWith("0001"));
        assertEquals(list.getString(R.string.restart_desktop_success), ShadowToast.getTextOfLatestToast());
        assertTrue("restarted", driver.find(R.id.view_desk_top_button).isEnabled());

        driver.click(R.id.view_desk_top_button);
        Activity session = driver.followNextActivity(20000);
        assertNotNull("the session screen", session);
        assertEquals(RemoteCanvasActivity.class, session.getClass());
        // Exactly one start request shows that the connect tap did not start the desktop twice.
        assertEquals(1, server.requests("cs_startDesktop").size());
    }
}
