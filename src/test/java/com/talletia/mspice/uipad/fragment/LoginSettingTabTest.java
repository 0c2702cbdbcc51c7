/*
 * Logs in on a tablet, opens the main activity's settings tab and checks the user name label. It
 * then checks the page each row shows: help by default, then about, upload log, and help again.
 * paneTitle reads the title inside the shared content pane, so each assertion sees whatever the
 * last tap put there.
 */
package com.talletia.mspice.uipad.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.SettingFlow;
import com.talletia.mspice.uipad.MainPadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a tablet: the settings tab after login shows the user name; each row shows the page it names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class LoginSettingTabTest extends SettingFlow {

    @Test
    public void showsTheUserAndEachRowShowsItsPage() {
        Activity main = loginAs("alice", "alice123", R.id.login);
        assertEquals(MainPadActivity.class, main.getClass());
        // Fixed idles give the main screen, and then the tab, time to settle, because there is no
        // condition here to poll on.
        driver.idle(1000);
        driver.click(R.id.config_ll);
        driver.idle(500);
        assertEquals("alice", ((TextView) main.findViewById(R.id.username_tv)).getText().toString());
        // In this tab help is the default pane, unlike the login screen's settings, where safety
        // comes first.
        assertEquals(main.getString(R.string.help_setting), paneTitle(main));
        WebView help = main.findViewById(R.id.content_view).findViewById(R.id.webview);
        assertEquals("file:///android_asset/help/help_pad_en.html", shadowOf(help).getLastLoadedUrl());
        tapRow(main, R.string.about_us_setting);
        assertEquals(main.getString(R.string.about_us), paneTitle(main));
        tapRow(main, R.string.uploadlog_setting);
        assertEquals(main.getString(R.string.uploadlog_setting), paneTitle(main));
        // The upload-log page has no web view, so the page is identified by its button instead of
        // a URL.
        assertNotNull(main.findViewById(R.id.content_view).findViewById(R.id.uploadlogbtn));
        // Returning to help shows the pane is replaced on every switch, not only the first.
        tapRow(main, R.string.help_setting);
        assertEquals(main.getString(R.string.help_setting), paneTitle(main));
    }

    /**
     * Reads the title only inside the content pane, as in the settings menu test.
     */
    private static String paneTitle(Activity screen) {
        View pane = screen.findViewById(R.id.content_view);
        return ((TextView) pane.findViewById(R.id.title_tv)).getText().toString();
    }
}
