/*
 * Logs in past the update prompt and opens About from the settings tab, where a newer 2.0.0 build
 * is on offer. Tapping the update button must start an ACTION_VIEW intent for the apk's market
 * address rather than download the file inside the app.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About from the settings tab shows the version and, with a newer one in the market, the update button. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest extends StoreFlow {

    @Test
    public void aboutShowsTheVersionAndItsUpdateButtonOpensTheDownload() {
        // Set up before login, so that an activity can take the view intent the update button
        // starts.
        browserInstalled();
        assertEquals(MainActivity.class, loginPastUpdate("alice", "alice123").getClass());
        Activity about = openSettingsRow(R.string.about_us_setting);
        assertEquals(AboutUsActivity.class, about.getClass());
        driver.idle(500);
        assertEquals("1.0", ((TextView) driver.find(R.id.ver_values_tv)).getText().toString());
        assertEquals(about.getString(R.string.update_dialog_Pbutton), ((TextView) driver.find(R.id.update_now_bt)).getText().toString());
        driver.click(R.id.update_now_bt);
        // The shadow application only records the intent and nothing is launched; its data must be
        // the market base URL plus the apk path.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(store.baseUrl() + "/app/talletia_mobile_2.0.0.apk", view.getDataString());
    }
}
