/*
 * Follows the welcome flow into the tablet settings from the login screen and taps each row in
 * turn. For each row it checks the title in the shared content pane and, for web pages, the asset
 * URL last loaded. The safety page is shown before any tap, and close returns to the tablet login
 * activity. paneTitle and paneUrl read whatever the previous tap put into the pane, so the order
 * of steps matters.
 */
package com.talletia.mspice.uipad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.SettingFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a tablet: the settings of the login screen; each row shows the page it names; close leads to the login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class SettingPadMenuTest extends SettingFlow {

    @Test
    public void eachRowShowsItsPage() {
        agreeAndFollow();
        driver.click(R.id.seeting_btn);
        Activity settings = driver.followNextActivity(5000);
        assertEquals(SettingPadActivity.class, settings.getClass());
        // Before any row is tapped, the pane shows the safety settings.
        assertEquals(settings.getString(R.string.safe_setting), paneTitle(settings));
        tapRow(settings, R.string.help_setting);
        assertEquals(settings.getString(R.string.help_setting), paneTitle(settings));
        assertEquals("file:///android_asset/help/help_pad_en.html", paneUrl(settings, R.id.webview));
        tapRow(settings, R.string.about_us_setting);
        // The about row's pane title is the about_us string, not the row's own text.
        assertEquals(settings.getString(R.string.about_us), paneTitle(settings));
        tapRow(settings, R.string.service_ag_setting);
        assertEquals(settings.getString(R.string.service_ag_setting), paneTitle(settings));
        // The service agreement and privacy policy pages share one web view id, so each check
        // reads the URL last loaded into that view.
        assertEquals("file:///android_asset/privacy/serviceag_en.html", paneUrl(settings, R.id.webview_privacy_p));
        tapRow(settings, R.string.privacy_policy_setting);
        assertEquals(settings.getString(R.string.privacy_policy_setting), paneTitle(settings));
        assertEquals("file:///android_asset/privacy/privacy_en.html", paneUrl(settings, R.id.webview_privacy_p));
        // close leads to the login (fingerprint and gesture are off)
        settings.findViewById(R.id.setting_close_btn).performClick();
        assertEquals(LoginPadActivity.class, driver.followNextActivity(5000).getClass());
    }

    /**
     * Looks up the title only inside the content pane, so a view with the same id elsewhere on
     * screen is not picked up.
     */
    static String paneTitle(Activity screen) {
        View pane = screen.findViewById(R.id.content_view);
        return ((TextView) pane.findViewById(R.id.title_tv)).getText().toString();
    }

    static String paneUrl(Activity screen, int webViewId) {
        WebView web = screen.findViewById(R.id.content_view).findViewById(webViewId);
        // No page really renders in the test, so the shadow's record of the last URL loaded is
        // what gets compared.
        return shadowOf(web).getLastLoadedUrl();
    }
}
