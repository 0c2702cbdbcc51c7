/*
 * Offers a firmware whose zip holds only a readme, without the version entry packed in the
 * successful upgrade test. It sends that firmware to the dock and expects the failure toast with
 * the dock's version unchanged.
 */
package com.talletia.mspice.ui.w100Config;

import static org.junit.Assert.assertEquals;

import com.talletia.mobile.R;
import com.talletia.mspice.usb.DockCable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Failure: the dock can't install the package it was sent and says so. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DockCable.Usb.class, DockCable.Fd.class})
public class W100UpgradeFailureTest extends W100ScreenFlow {

    @Test
    public void packageTheDockRefusesShowsTheFailure() throws Exception {
        // Only the package contents differ from the successful case; the description still names
        // the new version.
        server.addFirmware("21", "Firmware 1.1", "W100_1.1.0.zip", zip("readme.txt", "no version inside"), "version=1.1.0&2.0.1");
        openFromOptions(R.id.rl_upgrade_w100, W100UpgradeActivity.class);

        tapRow("Firmware 1.1");
        driver.frontDialog().findViewById(R.id.bt_positive).performClick();
        waitFor(() -> "Upgrade failed".equals(lastToast()));
        // The dock keeps the version it started with.
        assertEquals("1.0.0&2.0.0", cable.dock.version());
    }
}
