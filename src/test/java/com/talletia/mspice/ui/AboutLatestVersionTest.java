/*
 * Gives the store a single version, 1.0 with code 1, and an empty app list, then logs in and opens
 * About. The screen must show 1.0 and the latest-version label in place of an update button, and
 * that label must not be clickable.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.talletia.mobile.R;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The market has nothing newer than the installed version; About says it is the latest. */
@RunWith(RobolectricTestRunner.class)
public class AboutLatestVersionTest extends StoreFlow {

    /**
     * The store flow serves whatever properties this returns, here written to a temporary file.
     */
    @Override
    protected Path storeData() throws Exception {
        Path data = Files.createTempFile("store", ".properties");
        Files.write(data, "update.version=1.0\nupdate.versionCode=1\napps=\n".getBytes());
        return data;
    }

    @Test
    public void aboutSaysTheVersionIsTheLatest() {
        loginAs("alice", "alice123");
        // A second of idling lets the version check started after login finish before About is
        // opened.
        driver.idle(1000);
        openSettingsRow(R.string.about_us_setting);
        driver.idle(500);
        assertEquals("1.0", ((TextView) driver.find(R.id.ver_values_tv)).getText().toString());
        TextView label = (TextView) driver.find(R.id.update_now_bt);
        assertEquals(driver.current().getString(R.string.lastest_version), label.getText().toString());
        assertFalse(label.isClickable());
    }
}
