package com.talletia.mspice.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.talletia.mobile.R;
import com.talletia.mspice.audio.SessionFlow;
import com.talletia.mspice.ui.w100Config.USBOptionSelecetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Frame parsing: the dock's frames are read one per transfer, little-endian; a runt
 * transfer is dropped without ending the link, EDID tables pick the first mode the monitor takes,
 * and the dock's mode decides whether the W100 is ready.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DockCable.Usb.class, DockCable.Fd.class})
public class DockFramesTest extends SessionFlow {

    @Test
    public void framesFromTheDockAreParsed() throws Exception {
        assertNotNull(agreeAndFollow());
        DockCable cable = DockCable.plugIn();
        assertEquals(USBOptionSelecetActivity.class, driver.followNextActivity(10000).getClass());
        driver.click(R.id.rl_start_desktop);
        UsbTransactionManager usb = UsbTransactionManager.getInstance();
        waitFor(() -> usb.isW100Ready() && usb.getResolution() != null);
        assertEquals(1920, usb.getResolution().getWidth());

        cable.dock.sendRunt(10);
        cable.dock.plugMonitor(new int[] {1366, 768}, new int[] {1280, 1024});
        waitFor(() -> usb.getResolution().getWidth() == 1280);
        assertEquals(1024, usb.getResolution().getHeight());

        cable.dock.switchMode(1);
        waitFor(() -> !usb.isW100Ready());
        cable.dock.switchMode(0);
        waitFor(usb::isW100Ready);
    }
}
