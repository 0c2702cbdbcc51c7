/*
 * Opens the tablet settings tab after a login with the log service, chooses the upload-log row and
 * presses the button. It checks that the button is disabled at once, a success toast appears, the
 * button is enabled again, and the server received exactly one upload.
 */
package com.talletia.mspice.uipad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.SettingFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** On a tablet: the upload-log pane of the settings tab; the QoE service uploads the logs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class UploadLogPageTest extends SettingFlow {

    @Test
    public void theLogsAreUploadedAndTheButtonComesBack() {
        Activity main = settingsTabWithQoe(R.id.login);
        tapRow(main, R.string.uploadlog_setting);
        View button = main.findViewById(R.id.content_view).findViewById(R.id.uploadlogbtn);
        // Toasts left over from login are cleared so that the wait below only sees the upload
        // result.
        ShadowToast.reset();
        button.performClick();
        // This is checked right after the click, before the looper runs, so it sees the state
        // during the upload.
        assertFalse("disabled while uploading", button.isEnabled());
        until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(main.getString(R.string.uploadlogsuccess), toastText());
        assertTrue("the button is back", button.isEnabled());
        assertEquals(1, server.qoeUploads().size());
    }
}
