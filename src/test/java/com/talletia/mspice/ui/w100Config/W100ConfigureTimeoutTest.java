/*
 * With the dock set to hang, sends one config item and checks that the failure toast appears only
 * after 20 s from confirming, and that the sending dialog then closes.
 */
package com.talletia.mspice.ui.w100Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;

import com.talletia.mobile.R;
import com.talletia.mspice.usb.DockCable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Time-out: a dock that never answers a sent config fails the send after 20 s. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DockCable.Usb.class, DockCable.Fd.class})
public class W100ConfigureTimeoutTest extends W100ScreenFlow {

    @Test
    public void silentDockFailsTheSendAfterTwentySeconds() throws Exception {
        server.addConfig("11", "Meeting room", "room A", 1, "display.cfg", "resolution=1920x1080");
        openFromOptions(R.id.rl_w100_setting, W100ConfigureActivity.class);
        cable.dock.hang();

        tapRow("Meeting room");
        // Taken just before confirming, as the start of the 20 s the app waits.
        long sent = SystemClock.uptimeMillis();
        driver.frontDialog().findViewById(R.id.bt_positive).performClick();
        // The zip reaching the dock shows the send itself happened; only the dock's answer is
        // missing.
        waitFor(() -> cable.dock.files().containsKey("W100Config.zip"));
        assertNotNull("sending", driver.frontDialog());
        // Runs the looper up to 19.5 s after confirming, so if 300 ms have passed since it was
        // taken, this idles 19200 ms; no failure toast may show yet.
        driver.idle(sent + 19500 - SystemClock.uptimeMillis());
        assertNull(lastToast());
        // One more second brings it to 20.5 s, past the limit, so the failure toast and the closed
        // dialog are now expected.
        driver.idle(1000);
        assertEquals("下发失败,请重试", lastToast());
        assertNull(driver.frontDialog());
    }
}
