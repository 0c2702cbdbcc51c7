/*
 * Hosts the speed settings fragment in the tablet settings activity's content area and flips its
 * switch on and then off. It checks the prompt text and the stored max-speed flag through a helper
 * of another test.
 */
package com.talletia.mspice.uipad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.WelcomeFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a tablet (no screen hosts the pane; the host adds it to a pad screen): the max-speed switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class SpeedSettingFragmentTest extends WelcomeFlow {

    @Test
    public void theSwitchTurnsMaxSpeedOnWithAPromptAndOff() {
        SettingPadActivity host = (SettingPadActivity) driver.launch(SettingPadActivity.class);
        // commitNow attaches the fragment synchronously, so its switch exists before the click.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.content_view, new SpeedSettingFragment()).commitNow();
        driver.idle(10);
        driver.click(R.id.speed_switch_btn);
        // Turning the switch on both shows a prompt and sets the flag.
        assertTrue(driver.visibleTexts().contains(host.getString(R.string.speed_prompt)));
        assertTrue(com.talletia.mspice.ui.SpeedActivityTest.speedOn());
        // The prompt dialog is dismissed so that the second click reaches the switch beneath it.
        driver.frontDialog().dismiss();
        driver.click(R.id.speed_switch_btn);
        assertFalse(com.talletia.mspice.ui.SpeedActivityTest.speedOn());
    }
}
