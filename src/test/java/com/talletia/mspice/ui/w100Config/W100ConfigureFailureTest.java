package com.talletia.mspice.ui.w100Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talletia.mobile.R;
import com.talletia.mspice.usb.DockCable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Failure: the config server is gone when the item is sent, so the package holds
 * no settings; the dock refuses it and the screen says the send failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DockCable.Usb.class, DockCable.Fd.class})
public class W100ConfigureFailureTest extends W100ScreenFlow {

    @Test
    public void refusedPackageShowsTheFailure() throws Exception {
        server.addConfig("11", "Meeting room", "room A", 1, "display.cfg", "resolution=1920x1080");
        openFromOptions(R.id.rl_w100_setting, W100ConfigureActivity.class);
        server.stop();

        tapRow("Meeting room");
        driver.frontDialog().findViewById(R.id.bt_positive).performClick();
        waitFor(() -> "下发失败,请重试".equals(lastToast()));
        assertTrue(cable.dock.settings().isEmpty());
    }
}
