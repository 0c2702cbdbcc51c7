/*
 * Drives the tablet flow from the welcome screens into settings and then the About pane, using
 * market data that offers version 1.0. It checks that the pane shows 1.0 and a latest-version
 * label that cannot be clicked. storeData supplies the market file that the inherited flow reads,
 * and the test waits for the label text before it reads the pane's views.
 */
package com.talletia.mspice.uipad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.StoreFlow;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a tablet: the About pane of the settings asks the market; nothing newer gives the latest-version label. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class AboutPadLatestVersionTest extends StoreFlow {

    @Override
    protected Path storeData() throws Exception {
        Path data = Files.createTempFile("store", ".properties");
        // The market data declares version 1.0, version code 1 and an empty app list; the
        // assertions below depend on these values.
        Files.write(data, "update.version=1.0\nupdate.versionCode=1\napps=\n".getBytes());
        return data;
    }

    @Test
    public void theAboutPaneSaysTheVersionIsTheLatest() {
        agreeAndFollow();
        driver.click(R.id.seeting_btn);
        Activity settings = driver.followNextActivity(5000);
        View row = withText(driver.frontWindow(), settings.getString(R.string.about_us_setting));
        // The text match can land on an inner label, so the loop climbs parents until it reaches
        // the clickable row that reacts to a click; it relies on some ancestor being clickable.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The pane fills in asynchronously, so the test polls for the label text before it reads
        // any pane views.
        until(() -> withText(driver.frontWindow(), settings.getString(R.string.lastest_version)) != null);
        View pane = settings.findViewById(R.id.content_view);
        assertEquals("1.0", ((TextView) pane.findViewById(R.id.ver_values_tv)).getText().toString());
        TextView label = (TextView) pane.findViewById(R.id.update_now_bt);
        assertEquals(settings.getString(R.string.lastest_version), label.getText().toString());
        // When the latest version is installed, the label must not act as an update button.
        assertFalse(label.isClickable());
    }
}
