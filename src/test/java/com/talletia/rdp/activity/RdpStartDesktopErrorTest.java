/*
 * Logs in, taps the second desktop entry and expects the toast text for that refusal. It also
 * expects a startDesktop reply carrying style 14 and no activity started from the list.
 */
package com.talletia.rdp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Start a desktop the server refuses: the error table's text for its code, no session. */
@RunWith(RobolectricTestRunner.class)
public class RdpStartDesktopErrorTest extends RdpFlow {

    @Test
    public void refusedDesktopShowsErrorTableText() {
        Activity list = loginAs("alice", "alice123");
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().indexOf("Alice Linux") > 0);

        driver.click(R.id.btnItem2);

        assertEquals(list.getString(R.string.not_windows_os_not_support), nextToast());
        // The recorded reply is raw JSON text, so the style code is matched as a quoted string
        // field.
        assertTrue(server.requests("login_android_startDesktop").get(0).reply.contains("\"style\":\"14\""));
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());
    }
}
