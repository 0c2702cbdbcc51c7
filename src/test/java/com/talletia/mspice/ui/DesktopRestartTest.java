/*
 * Drives a desktop restart end to end: log in as alice, tap the restart icon, confirm in the
 * popup, then wait until the success toast shows and the server has logged a restart call. The
 * test then checks that exactly one call arrived and that the named desktop counts one restart.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;

import com.talletia.mobile.R;
import com.talletia.mspice.util.MyRInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Restart icon, confirmation, the server restarts the desktop and the app says so. */
@RunWith(RobolectricTestRunner.class)
public class DesktopRestartTest extends DesktopFlow {

    /**
     * Gives the app 1000 ms of driver time after login before the restart icon is looked up and
     * clicked.
     */
    private void restartFirstDesktop() {
        loginAs("alice", "alice123");
        driver.idle(1000);
        driver.click(R.id.desktop_restart_iv);
        popupView(R.id.restart_ok_bt).performClick();
    }

    @Test
    public void confirmedRestartRestartsTheDesktop() {
        restartFirstDesktop();
        // Waits on both the toast and the logged request together, since either may come first.
        until(() -> MyRInfo.getStringByID(R.string.restart_desktop_success).equals(lastToast())
                && !server.requests("cs_restartDesktop").isEmpty());
        assertEquals(1, server.requests("cs_restartDesktop").size());
        assertEquals(1, server.desktop("3f1c2a10-0001-4a6e-9b10-a11ce0000001").restarts);
        assertEquals(MyRInfo.getStringByID(R.string.restart_desktop_success), lastToast());
    }
}
