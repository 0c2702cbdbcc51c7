package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device bound to the desktop is listed; its unbind request reaches the server and the row says so. */
@RunWith(RobolectricTestRunner.class)
public class UnbindTerminalTest extends UnbindFlow {

    @Test
    public void theBoundDeviceIsListedAndItsUnbindRequestReachesTheServer() {
        Activity list = openBindList();
        assertTrue(driver.visibleTexts().containsAll(java.util.Arrays.asList(
                "Henry's old phone", "9a8b7c6d5e4f3a2b", list.getString(R.string.Bound))));
        assertEquals(list.getString(R.string.unbinding_request_was_successfully_sent), requestUnbind());
        // the row is refreshed by a second message the request's thread posts after the toast
        until(() -> list.getString(R.string.Unbinding_request_submitted).equals(rowStatus()));
        assertEquals(list.getString(R.string.Unbinding_request_submitted), rowStatus());
        assertEquals("bind-henry-1", server.requests("cs_bindHardwareFeature").get(0).params.get("bindId"));
    }
}
