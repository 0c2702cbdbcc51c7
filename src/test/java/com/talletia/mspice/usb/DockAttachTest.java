/*
 * Plugs the dock cable in after the welcome flow and checks that the USB option screen opens with
 * its three rows. Pulling the cable must then kill the process and finish the first screen. The
 * DockCable shadows make the accessory list, the permission answer and the opened descriptor all
 * lead to the in-process link.
 */
package com.talletia.mspice.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.WelcomeFlow;
import com.talletia.mspice.ui.w100Config.USBOptionSelecetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/** Plugging the dock in brings up the USB option screen; pulling it ends the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DockCable.Usb.class, DockCable.Fd.class})
public class DockAttachTest extends WelcomeFlow {

    @Test
    public void plugInShowsTheOptionsAndPullingEndsTheApp() throws Exception {
        Activity first = agreeAndFollow();
        assertNotNull("a first screen", first);

        DockCable cable = DockCable.plugIn();
        // Ten seconds covers the app noticing the accessory and the permission being granted
        // automatically before the option screen starts.
        Activity options = driver.followNextActivity(10000);
        assertEquals(USBOptionSelecetActivity.class, options.getClass());
        assertNotNull(driver.find(R.id.rl_w100_setting));
        assertNotNull(driver.find(R.id.rl_upgrade_w100));
        assertNotNull(driver.find(R.id.rl_start_desktop));

        // pull removes the accessory, ends the phone end's reads and sends the detach broadcast.
        cable.pull();
        driver.idle(1000);
        // Robolectric records the kill instead of ending the test process, so the kill can be
        // asserted afterwards.
        assertTrue("the app ends", ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(first.isFinishing());
    }
}
