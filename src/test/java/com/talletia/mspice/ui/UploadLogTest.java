/*
 * Writes a session log into the app's log directory, presses upload, and checks that the button is
 * disabled during the work and enabled again after the success toast. It then opens the one upload
 * the server recorded and checks its user, its type "2", and that the zip's entry names include
 * both the written log and the app's own log for today.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.AppEnv;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Upload logs from the settings tab: the QoE service zips the logs and uploads them. */
@RunWith(RobolectricTestRunner.class)
public class UploadLogTest extends SettingFlow {

    @Test
    public void theLogsAreZippedUploadedAndTheButtonComesBack() throws Exception {
        Activity upload = openUploadLog();
        assertEquals(uploadlogActivity.class, upload.getClass());
        // The file must exist before the click to be packed; its name is what the entry check
        // searches for later.
        File log = new File(AppEnv.getLogDir(), "session_1.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "desktop started".getBytes());
        ShadowToast.reset();
        upload.findViewById(R.id.uploadlogbtn).performClick();
        // Checked straight after the click, before any waiting, while the upload is still under
        // way.
        assertFalse("disabled while uploading", upload.findViewById(R.id.uploadlogbtn).isEnabled());
        until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(upload.getString(R.string.uploadlogsuccess), toastText());
        assertTrue("the button is back", upload.findViewById(R.id.uploadlogbtn).isEnabled());
        assertEquals(1, server.qoeUploads().size());
        assertEquals("alice", server.qoeUploads().get(0).user);
        assertEquals("2", server.qoeUploads().get(0).type);
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(server.qoeUploads().get(0).file.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                names.add(entry.getName());
            }
        }
        // Names are matched as substrings of the joined list, so a directory prefix inside the zip
        // does not matter.
        assertTrue(names.toString(), names.toString().contains("session_1.log"));
        // Built from the current date with Locale.US digits, so the expected file name follows the
        // day the test runs.
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        assertTrue("the app's own log", names.toString().contains("usmart_" + today + ".xlog"));
    }
}
