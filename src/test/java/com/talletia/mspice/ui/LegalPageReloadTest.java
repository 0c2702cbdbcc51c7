package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A privacy page that has not finished loading after 5 s is stopped and loaded again. */
@RunWith(RobolectricTestRunner.class)
public class LegalPageReloadTest extends SettingFlow {

    @Test
    public void anUnfinishedPageIsLoadedAgainAfterFiveSeconds() {
        agreeAndFollow();
        driver.click(R.id.setting_tv);
        Activity settings = driver.followNextActivity(5000);
        tapRow(settings, R.string.privacy_policy_setting);
        Activity privacy = driver.followNextActivity(5000);
        WebView web = privacy.findViewById(R.id.webview_privacy_p);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy/privacy_en.html", url);
        // the page is still loading: the web view has not reported it finished
        ReflectionHelpers.setField(shadowOf(web), "lastUrl", null);
        driver.idle(4900);
        assertNull("still waiting", shadowOf(web).getLastLoadedUrl());
        driver.idle(200);
        assertEquals("loaded again", url, shadowOf(web).getLastLoadedUrl());
    }
}
