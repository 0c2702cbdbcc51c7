package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Error path: the market does not answer; About shows the version, no update button and no label. */
@RunWith(RobolectricTestRunner.class)
public class AboutNoAnswerTest extends StoreFlow {

    @Test
    public void withoutAnAnswerAboutShowsOnlyTheVersion() {
        store.stop();
        loginAs("alice", "alice123");
        driver.idle(1000);
        openSettingsRow(R.string.about_us_setting);
        driver.idle(1000);
        assertEquals("1.0", ((TextView) driver.find(R.id.ver_values_tv)).getText().toString());
        assertNull(driver.find(R.id.update_now_bt));
    }
}
