package com.talletia.mspice.ui.w100Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.usb.DockCable;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The upgrade screen lists the firmware items; the chosen one's upgrade
 * description and then its package go to the dock in chunks, and the dock's answer is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DockCable.Usb.class, DockCable.Fd.class})
public class W100UpgradeTest extends W100ScreenFlow {

    @Test
    public void chosenFirmwareIsInstalledOnTheDock() throws Exception {
        server.addConfig("11", "Meeting room", "room A", 1, "display.cfg", "resolution=1920x1080");
        server.addFirmware("21", "Firmware 1.1", "W100_1.1.0.zip", zip("version", "1.1.0&2.0.1"), "version=1.1.0&2.0.1");
        Activity screen = openFromOptions(R.id.rl_upgrade_w100, W100UpgradeActivity.class);
        assertEquals(Arrays.asList("Firmware 1.1"), listNames());

        tapRow("Firmware 1.1");
        driver.frontDialog().findViewById(R.id.bt_positive).performClick();
        waitFor(() -> "Upgrade finished".equals(lastToast()));
        assertEquals("1.1.0&2.0.1", cable.dock.version());
        assertTrue(screen.isFinishing());
    }
}
