package com.talletia.mspice.ui.w100Config;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import com.talletia.mobile.R;
import com.talletia.mspice.usb.DockCable;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The configure screen lists the server's config items (search, pull to refresh)
 * and sends the chosen item's files to the dock as a zip; the dock takes them and says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DockCable.Usb.class, DockCable.Fd.class})
public class W100ConfigureTest extends W100ScreenFlow {

    @Test
    public void chosenConfigReachesTheDock() throws Exception {
        server.addConfig("11", "Meeting room", "room A", 1, "display.cfg", "resolution=1920x1080", 2, "network.cfg", "dhcp=on");
        server.addConfig("12", "Front desk", "lobby", 1, "display.cfg", "resolution=1280x720");
        openFromOptions(R.id.rl_w100_setting, W100ConfigureActivity.class);
        assertEquals(Arrays.asList("Meeting room", "Front desk"), listNames());

        ((EditText) driver.find(R.id.search_edit)).setText("Front");
        assertEquals(Arrays.asList("Front desk"), listNames());
        ((EditText) driver.find(R.id.search_edit)).setText("");

        server.addConfig("13", "Training", "room B", 1, "display.cfg", "resolution=1366x768");
        pullToRefresh();
        waitFor(() -> listNames().contains("Training"));

        tapRow("Meeting room");
        driver.frontDialog().findViewById(R.id.bt_positive).performClick();
        waitFor(() -> "Sent successfully".equals(lastToast()));
        assertEquals("resolution=1920x1080", cable.dock.settings().getProperty("display.cfg"));
        assertEquals("dhcp=on", cable.dock.settings().getProperty("network.cfg"));
    }

    /** The user pulls the list down: the layout hands the gesture to its refresh listener. */
    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) driver.find(R.id.mswipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
