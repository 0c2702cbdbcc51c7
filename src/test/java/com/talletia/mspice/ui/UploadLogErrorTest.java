/*
 * Opens the upload-log screen, stops the shared server and presses upload, then expects the
 * failure toast and the button enabled again.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Error: with the QoE server not answering the upload fails, is toasted and the button comes back. */
@RunWith(RobolectricTestRunner.class)
public class UploadLogErrorTest extends SettingFlow {

    @Test
    public void noAnswerIsToastedAndTheButtonComesBack() {
        Activity upload = openUploadLog();
        // With the server stopped before the click, the upload request gets no answer and the
        // error path runs.
        server.stop();
        // Clearing earlier toasts means the count waited on below reflects only the upload's
        // outcome.
        ShadowToast.reset();
        driver.click(R.id.uploadlogbtn);
        until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(upload.getString(R.string.uploadlogfail), toastText());
        assertTrue("the button is back", upload.findViewById(R.id.uploadlogbtn).isEnabled());
    }
}
