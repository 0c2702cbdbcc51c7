package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings of the login screen on a phone; every row opens what it names; back leads to the login. */
@RunWith(RobolectricTestRunner.class)
public class SettingMenuTest extends SettingFlow {

    @Test
    public void eachRowOpensItsScreen() {
        agreeAndFollow();
        driver.click(R.id.setting_tv);
        Activity settings = driver.followNextActivity(5000);
        assertEquals(SettingActivity.class, settings.getClass());
        eachRowOpens(settings,
                new int[] {R.string.safe_setting, R.string.help_setting, R.string.about_us_setting,
                        R.string.service_ag_setting, R.string.privacy_policy_setting},
                new Class<?>[] {SecurityActivity.class, HelpWebViewActivity.class, AboutUsActivity.class,
                        ServiceAgreementActivity.class, PrivacyPolicyActivity.class});
        // back leads to the login (fingerprint and gesture are off)
        settings.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(LoginActivity.class, driver.followNextActivity(5000).getClass());
    }
}
