package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;

import com.talletia.mobile.R;
import com.talletia.mspice.util.MyRInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a pad: restart icon of the card, confirmation; the server restarts it, the pad says so. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class DesktopRestartPadTest extends DesktopFlow {

    @Test
    public void confirmedRestartRestartsTheDesktop() {
        loginAs("alice", "alice123", R.id.login);
        driver.idle(1000);
        driver.click(R.id.desktop_restart_iv);
        popupView(R.id.restart_ok_bt).performClick();
        until(() -> MyRInfo.getStringByID(R.string.restart_desktop_success).equals(lastToast()));
        assertEquals(MyRInfo.getStringByID(R.string.restart_desktop_success), lastToast());
        // Exactly one restart shows that the single confirmation sent a single restart request.
        assertEquals(1, server.desktop("3f1c2a10-0001-4a6e-9b10-a11ce0000001").restarts);
    }
}
