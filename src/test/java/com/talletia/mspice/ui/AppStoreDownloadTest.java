/*
 * Follows a successful store download. From the store tab's empty state, the add button opens
 * ApplicationInfoAcitivty with three offered apps. Download is tapped on the first row, and the
 * test waits until an activity start is recorded. It then checks the installer intent, the
 * downloaded file's length and the row's progress bar.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.talletia.mobile.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The app store tab lists what the server offers; a download runs with progress into the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreDownloadTest extends StoreFlow {

    @Test
    public void anOfferedAppIsDownloadedAndHandedToTheInstaller() {
        // The APK is written under the external storage directory, so storage has to be mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginPastUpdate("alice", "alice123");
        driver.click(R.id.appstore_ll);
        until(() -> driver.find(R.id.nodata_layout) != null);
        driver.click(R.id.add_app_btn);
        Activity list = driver.followNextActivity(5000);
        assertEquals(ApplicationInfoAcitivty.class, list.getClass());
        until(() -> ((ListView) driver.find(R.id.list_view)).getChildCount() == 3);
        assertTrue(driver.visibleTexts().containsAll(java.util.Arrays.asList("Team Notes", "Office Mail", "Barcode Scanner")));
        View row = ((ListView) driver.find(R.id.list_view)).getChildAt(0);
        row.findViewById(R.id.download_btn).performClick();
        // Peeking leaves the recorded intent in the queue, so the next line can still take it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The relative path ZTE/ZTEStore/team_notes_1.4.2.apk follows "external" in the content
        // URI and is the same path the file check below uses.
        assertEquals("content://com.talletia.mobile.fileprovider/external/ZTE/ZTEStore/team_notes_1.4.2.apk",
                install.getDataString());
        // The file must hold exactly 1,500,000 bytes, so a download that stops partway fails here.
        assertEquals(1500000, new File(Environment.getExternalStorageDirectory(), "ZTE/ZTEStore/team_notes_1.4.2.apk").length());
        // The row view was captured before the click and must end at progress 100.
        assertEquals(100, ((ProgressBar) row.findViewById(R.id.progress_bar)).getProgress());
    }
}
