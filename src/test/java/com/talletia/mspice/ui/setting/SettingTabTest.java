/*
 * Logs in, switches to the settings tab through config_ll and checks that the user name shows
 * somewhere in the tab's window. It then lets SettingFlow.eachRowOpens check that the help, about
 * and upload-log rows each open their screen.
 */
package com.talletia.mspice.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.AboutUsActivity;
import com.talletia.mspice.ui.HelpWebViewActivity;
import com.talletia.mspice.ui.SettingFlow;
import com.talletia.mspice.ui.uploadlogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings tab after login on a phone shows the user name; every row opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class SettingTabTest extends SettingFlow {

    @Test
    public void showsTheUserAndEachRowOpensItsScreen() {
        Activity main = loginAs("alice", "alice123");
        driver.idle(1000);
        driver.click(R.id.config_ll);
        driver.idle(500);
        // getRootView widens the search from the list to its whole window, so a name shown outside
        // the list is found.
        assertNotNull("the user name", textView(main.findViewById(R.id.setting_fragment_listview).getRootView(), "alice"));
        // The two arrays pair by index: the row titled with the first string must open the first
        // class, and so on.
        eachRowOpens(main,
                new int[] {R.string.help_setting, R.string.about_us_setting, R.string.uploadlog_setting},
                new Class<?>[] {HelpWebViewActivity.class, AboutUsActivity.class, uploadlogActivity.class});
    }
}
