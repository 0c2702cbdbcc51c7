/*
 * Launches the speed screen directly and flips its switch twice, reading the stored appIsOpenSpeed
 * flag after each tap; turning it on shows a prompt and the switch's open drawable, turning it off
 * shows no dialog.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.ZteSpAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Nothing starts it, so the host does: the max-speed switch saves appIsOpenSpeed; on explains itself. */
@RunWith(RobolectricTestRunner.class)
public class SpeedActivityTest extends WelcomeFlow {

    @Test
    public void theSwitchTurnsMaxSpeedOnWithAPromptAndOff() {
        Activity speed = driver.launch(SpeedActivity.class);
        driver.click(R.id.speed_switch_btn);
        assertTrue(driver.visibleTexts().contains(speed.getString(R.string.speed_prompt)));
        assertTrue(speedOn());
        assertEquals(R.drawable.btn_open, shadowOf(speed.findViewById(R.id.speed_switch_btn).getBackground()).getCreatedFromResId());
        // The prompt is dismissed by hand so that the later null check on the front dialog
        // reflects only the off tap.
        driver.frontDialog().dismiss();
        driver.click(R.id.speed_switch_btn);
        assertFalse(speedOn());
        assertNull("no prompt when turned off", driver.frontDialog());
    }

    /**
     * Reads the flag from the app's default preferences store, giving false when it was never
     * written.
     */
    public static boolean speedOn() {
        ZteSpAction sp = new ZteSpAction();
        sp.initSp(sp.getDefaultAppSimpleName());
        return sp.getSpAction().getBooleanValue("appIsOpenSpeed", false);
    }
}
