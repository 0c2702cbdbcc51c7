package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.talletia.mobile.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help, service agreement and privacy policy from the settings: the shipped pages, dated, without ads or links. */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest extends SettingFlow {

    @Test
    public void eachPageShowsItsShippedTextAndDates() throws Exception {
        agreeAndFollow();
        driver.click(R.id.setting_tv);
        Activity settings = driver.followNextActivity(5000);
        assertEquals("help/help_en.html", page(settings, R.string.help_setting, R.id.webview, null));
        assertEquals("privacy/serviceag_en.html", page(settings, R.string.service_ag_setting, R.id.webview_ag,
                "javascript:setdate('2019年【11】月【5】日','2019年【11】月【5】日');"));
        assertEquals("privacy/privacy_en.html", page(settings, R.string.privacy_policy_setting, R.id.webview_privacy_p,
                "javascript:setdate('February 25, 2020','February 26, 2020');"));
    }

    /**
     * Opens the row's page, lets the web view load it and returns the asset it shows; the page
     * must be shipped, and the app then calls its setdate function with dates when they are given.
     */
    private String page(Activity settings, int row, int webViewId, String dates) throws Exception {
        tapRow(settings, row);
        Activity screen = driver.followNextActivity(5000);
        WebView web = screen.findViewById(webViewId);
        String url = shadowOf(web).getLastLoadedUrl();
        String asset = url.substring("file:///android_asset/".length());
        String text;
        try (InputStream in = screen.getAssets().open(asset)) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(asset + " has a title", text.contains("<title>" + screen.getString(row) + "</title>"));
        // an advertisement the page asks for is answered empty; links lead nowhere
        assertTrue(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "http://ads.example.com/a.js").getData() == null);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.org/"));
        // the web view has loaded the page
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        driver.idle(10);
        if (dates != null) {
            assertEquals(dates, shadowOf(web).getLastLoadedUrl());
            assertTrue(asset + " defines setdate", text.contains("function setdate(updateDate, effectiveDate)"));
        }
        return asset;
    }
}
