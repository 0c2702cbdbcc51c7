/*
 * Launches AddAppActivity directly with external storage marked as mounted, checks its title and
 * size text, and taps the download control. The test then waits until the page starts an activity.
 * It expects a view intent on the file saved under external storage, the file's expected length on
 * disk, and a single market request for the apk.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.talletia.mobile.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Nothing in the app opens the scanner page, so the host starts it; Download fetches the scanner into the installer. */
@RunWith(RobolectricTestRunner.class)
public class AddAppScannerTest extends StoreFlow {

    @Test
    public void theScannerIsDownloadedAndHandedToTheInstaller() {
        // Storage is marked as mounted so the download can be written under
        // getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity page = driver.launch(AddAppActivity.class);
        assertTrue(driver.visibleTexts().containsAll(java.util.Arrays.asList(
                page.getString(R.string.scan_app_title), "3M")));
        driver.click(R.id.scantracking_texttimessuffix);
        // peek leaves the intent queued, so getNextStartedActivity below still receives it.
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent install = shadowOf(page).getNextStartedActivity();
        File apk = new File(Environment.getExternalStorageDirectory(), "ZTE/ZTEStore/ZTE_BarcodeScanner");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + apk, install.getDataString());
        assertEquals(3003000, apk.length());
        // Exactly one request means the download was fetched once and not repeated.
        assertEquals(1, store.requests("/app/ZTE_BarcodeScanner.apk").size());
    }
}
