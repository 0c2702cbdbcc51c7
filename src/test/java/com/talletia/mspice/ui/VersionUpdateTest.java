/*
 * Goes through consent to the update prompt that the market's answer brings up. It checks that the
 * text names 2.0.0 with its notes and that the request sent versionCode 1. It then checks that OK
 * starts a VIEW intent for the package under the store's base URL and finishes the prompt.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login screen asks the market; a newer version is offered and OK hands its package address on. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest extends StoreFlow {

    @Test
    public void aNewerVersionIsOfferedAndOkOpensItsDownload() {
        browserInstalled();
        agreeAndFollow();
        Activity prompt = driver.followNextActivity(10000);
        assertEquals(VersionUpdataActivity.class, prompt.getClass());
        String text = ((TextView) driver.find(R.id.content_tv)).getText().toString();
        assertTrue(text, text.contains("2.0.0") && text.contains("Faster connections and fixes."));
        // The regex keeps only the digits after "versionCode": in the JSON body, so a body like
        // {"versionCode":1,...} becomes "1"; without that key the body comes back unchanged and
        // the assertion fails.
        assertEquals("the app sends its own version", "1", store.requests("/AppUpgradeServer").get(0).body
                .replaceAll(".*\"versionCode\":(\\d+).*", "$1"));
        driver.click(R.id.ok_bt);
        // getNextStartedActivity takes the recorded intent off the queue, so this is the one the
        // OK click started.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(store.baseUrl() + "/app/talletia_mobile_2.0.0.apk", view.getDataString());
        assertTrue(prompt.isFinishing());
    }
}
