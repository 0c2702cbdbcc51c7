/*
 * Logs in on a tablet, opens the app store tab and then the app list, and checks that exactly the
 * two tablet apps are listed. It then downloads the second app and checks that the download ends
 * in a view intent for the stored package file. External storage is marked mounted first, and each
 * step polls with until because the screens fill in asynchronously.
 */
package com.talletia.mspice.uipad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.StoreFlow;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** On a tablet: the apps tab offers only the apps meant for tablets; a download goes to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class AppStorePadTest extends StoreFlow {

    @Test
    public void theTabletListHoldsTheTabletAppsAndADownloadGoesToTheInstaller() {
        // Marking external storage as mounted lets the download be written under external storage,
        // where the expected URI points.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(MainPadActivity.class, loginPastUpdate("alice", "alice123").getClass());
        driver.click(R.id.appstore_ll);
        // The empty-state layout shows that the tab has loaded with no apps added; only then does
        // the add button lead to the list.
        until(() -> driver.find(R.id.nodata_layout) != null);
        driver.click(R.id.add_app_btn);
        Activity list = driver.followNextActivity(5000);
        assertEquals(ApplicationInfoPadAcitivty.class, list.getClass());
        // Waiting for exactly two rows means a third entry, such as the phone-only app, would fail
        // the test.
        until(() -> ((ListView) driver.find(R.id.list_view)).getChildCount() == 2);
        List<String> texts = driver.visibleTexts();
        assertTrue(texts.containsAll(java.util.Arrays.asList("Team Notes", "Office Mail")));
        assertFalse("not for tablets", texts.contains("Barcode Scanner"));
        ((ListView) driver.find(R.id.list_view)).getChildAt(1).findViewById(R.id.download_btn).performClick();
        // The download runs in the background, so the installer launch is detected as the next
        // activity the application starts.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The data is a content URI from the app's file provider, and the file name is built from
        // the app name and version, here office_mail and 3.0.1.
        assertEquals("content://com.talletia.mobile.fileprovider/external/ZTE/ZTEStore/office_mail_3.0.1.apk",
                install.getDataString());
    }
}
