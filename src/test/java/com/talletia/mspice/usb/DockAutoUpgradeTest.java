/*
 * Serves a firmware zip from a local config server on port 18091, logs in, plugs the dock and
 * starts the desktop. It then waits until the dock reports the version string from the zip. The
 * server is stopped in finally, so the port is freed even when an assertion fails.
 */
package com.talletia.mspice.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.talletia.mobile.R;
import com.talletia.mspice.audio.SessionFlow;
import com.talletia.mspice.ui.w100Config.USBOptionSelecetActivity;
import com.talletia.stub.w100.W100ConfigServer;
import com.talletia.stub.w100.W100DockStandIn;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Automatic check: the user info offers newer dock firmware; once the opened dock
 * reports its version, the app fetches the firmware and streams it to the dock in chunks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DockCable.Usb.class, DockCable.Fd.class})
public class DockAutoUpgradeTest extends SessionFlow {

    @Test
    public void newerFirmwareFromTheUserInfoReachesTheDock() throws Exception {
        W100ConfigServer files = new W100ConfigServer();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The zip holds one entry named version whose text is 1.1.0&2.0.1; closing the stream in
        // the try block completes the zip before its bytes are taken.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("version"));
            out.write("1.1.0&2.0.1".getBytes(StandardCharsets.US_ASCII));
        }
        // The last argument carries the same version string as the zip entry, so the offer and the
        // file agree.
        files.addFirmware("21", "Firmware 1.1", "W100_1.1.0.zip", zip.toByteArray(), "version=1.1.0&2.0.1");
        files.start(18091);
        try {
            assertNotNull("the desktop list", loginAs("ivan", "ivan123"));
            driver.idle(1000);
            DockCable cable = DockCable.plugIn();
            assertEquals(USBOptionSelecetActivity.class, driver.followNextActivity(10000).getClass());
            driver.click(R.id.rl_start_desktop);
            // Only when the dock reports exactly the zip's string is the firmware taken as having
            // reached it.
            waitFor(() -> "1.1.0&2.0.1".equals(cable.dock.version()));
            // Exactly one upgrade info message shows that the upgrade is not announced twice.
            assertEquals(1, cable.dock.count(W100DockStandIn.MSG_UPGRADE_INFO));
        } finally {
            files.stop();
        }
    }
}
