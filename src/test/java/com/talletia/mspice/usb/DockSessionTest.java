/*
 * Opens a session, plugs the dock and starts the desktop from the option screen. It waits until
 * the dock has received one mode, one EDID and one upgrade info message, at least one heartbeat,
 * and the transaction manager reports ready. It then checks that a new monitor resizes the session
 * picture and that a key press and a mouse move appear in the log, with the session still open.
 * displaySize finds the remote canvas by a depth-first walk of the window's views.
 */
package com.talletia.mspice.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.drasano.bVNC.RemoteCanvas;
import com.talletia.mobile.R;
import com.talletia.mspice.audio.SessionFlow;
import com.talletia.mspice.ui.w100Config.USBOptionSelecetActivity;
import com.talletia.stub.w100.W100DockStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The dock plugged in during a session, "start desktop" on the option screen opens
 * it (mode, EDID, upgrade info, heartbeat); the dock's keyboard and mouse reach the SPICE session
 * and a new monitor on the dock resizes the desktop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DockCable.Usb.class, DockCable.Fd.class})
public class DockSessionTest extends SessionFlow {

    @Test
    public void dockDrivesTheSession() throws Exception {
        Activity session = openSession();

        DockCable cable = DockCable.plugIn();
        assertEquals(USBOptionSelecetActivity.class, driver.followNextActivity(10000).getClass());
        driver.click(R.id.rl_start_desktop);
        W100DockStandIn dock = cable.dock;
        // Counts of exactly one catch a repeated opening handshake; heartbeats repeat, so at least
        // one is enough.
        waitFor(() -> dock.count(W100DockStandIn.MSG_MODE) == 1 && dock.count(W100DockStandIn.MSG_EDID) == 1
                && dock.count(W100DockStandIn.MSG_UPGRADE_INFO) == 1 && dock.count(W100DockStandIn.MSG_HEARTBEAT) > 0
                && UsbTransactionManager.getInstance().isW100Ready());

        // The monitor offers only 1680 by 1050, so the desktop picture is expected to take that
        // size.
        dock.plugMonitor(new int[] {1680, 1050});
        waitFor(() -> displaySize(session)[0] == 1680);
        assertEquals(1050, displaySize(session)[1]);

        // Key 30 must arrive as exactly one down and one up; the mouse move's third argument shows
        // up as type 1 with button 0.
        dock.typeKey(30);
        dock.moveMouse(100, 200, 1);
        waitFor(() -> logged("key 30 down") == 1 && logged("key 30 up") == 1 && logged("W100 mouse 100,200 button 0 type 1") == 1);
        assertFalse("plugging the dock leaves the session open", session.isFinishing());
    }

    /** The size of the picture the session shows. */
    private static int[] displaySize(Activity session) {
        RemoteCanvas canvas = find(session.getWindow().getDecorView());
        BitmapDrawable picture = (BitmapDrawable) canvas.getDrawable();
        // Before the first frame the canvas has no picture, and 0 by 0 is returned so the waitFor
        // above keeps polling.
        return picture == null ? new int[2] : new int[] {picture.getBitmap().getWidth(), picture.getBitmap().getHeight()};
    }

    // Depth-first search that returns the first RemoteCanvas found in child order, or null if the
    // tree has none.
    private static RemoteCanvas find(View view) {
        if (view instanceof RemoteCanvas) {
            return (RemoteCanvas) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RemoteCanvas found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
