/*
 * After a tablet login, the test launches MachineListPadActivity itself and expects two desktop
 * rows, one showing Alice Linux. Tapping the desktop type view and confirming the dialog must send
 * exactly one cs_restartDesktop request, for a uuid ending in 0001. It must also show the restart
 * success toast. Tapping the desktop button then must open RemoteCanvasActivity.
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
import com.talletia.mspice.uipad.MachineListPadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/** Job 7 on a pad: the host starts the pad machine list after login; list, restart, connect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class MachineListPadTest extends DesktopFlow {

    @Test
    public void listRestartAndConnect() {
        loginAs("alice", "alice123", R.id.login);
        driver.idle(1000);
        Activity list = driver.launch(MachineListPadActivity.class);
        driver.idle(500);
        assertEquals(2, ((ViewGroup) list.findViewById(R.id.activity_desktop_list_pad_layout)).getChildCount());
        assertTrue(driver.visibleTexts().contains("Alice Linux"));

        ShadowToast.reset();
        driver.click(R.id.view_desk_top_type);
        ((AlertDialog) driver.frontDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The restart completes asynchronously, so until waits for both the toast and the request.
        // Toasts were cleared just before, so an older toast cannot end the wait.
        until(() -> ShadowToast.getTextOfLatestToast() != null && !server.requests("cs_restartDesktop").isEmpty());
        assertEquals(1, server.requests("cs_restartDesktop").size());
        assertTrue(server.requests("cs_restartDesktop").get(0).params.get("uuid").endsWith("0001"));
        assertEquals(list.getString(R.string.restart_desktop_success), ShadowToast.getTextOfLatestToast());
        assertTrue("restarted", driver.find(R.id.view_desk_top_button).isEnabled());

        driver.click(R.id.view_desk_top_button);
        // The session screen is allowed up to 20000 ms to be started.
        Activity session = driver.followNextActivity(20000);
        assertNotNull("the session screen", session);
        assertEquals(RemoteCanvasActivity.class, session.getClass());
    }
}
