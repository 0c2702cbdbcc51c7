/*
 * Checks the store's download error path. With external storage mounted and the store set to fail
 * downloads, the user logs in, goes from the store tab's empty state to the list of offered apps
 * and taps download on the second row. The test waits for the failure toast, then checks that no
 * activity was started and that the row's button again shows the download label, so the user can
 * retry.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Error path: the store refuses the package; the app says the download failed and offers it again. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreDownloadFailTest extends StoreFlow {

    @Test
    public void aFailedDownloadIsToldAndNothingIsInstalled() {
        // Storage is mounted as in the success test, so only the failing store sets the two tests
        // apart.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        store.failDownloads();
        loginPastUpdate("alice", "alice123");
        driver.click(R.id.appstore_ll);
        until(() -> driver.find(R.id.nodata_layout) != null);
        driver.click(R.id.add_app_btn);
        Activity list = driver.followNextActivity(5000);
        // The list must show all three offered apps before a row is picked.
        until(() -> ((ListView) driver.find(R.id.list_view)).getChildCount() == 3);
        View row = ((ListView) driver.find(R.id.list_view)).getChildAt(1);
        row.findViewById(R.id.download_btn).performClick();
        until(() -> list.getString(R.string.application_download_fail).equals(appToast()));
        assertEquals(list.getString(R.string.application_download_fail), appToast());
        // A null here means no activity was started at all, so no installer was opened.
        assertNull("no installer", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(list.getString(R.string.update_dialog_Pbutton),
                ((TextView) ((ListView) driver.find(R.id.list_view)).getChildAt(1).findViewById(R.id.download_btn)).getText().toString());
    }
}
