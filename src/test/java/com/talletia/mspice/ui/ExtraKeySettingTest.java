/*
 * Launches the extra key screen directly and checks its limit of seven chosen keys. The grid lists
 * 39 keys and a default key shows as selected. Choosing an eighth key is refused with a toast.
 * Swapping one key for another and pressing OK saves seven key codes and closes the screen.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Nothing starts it, so the host does: at most seven extra keys; OK saves the choice. */
@RunWith(RobolectricTestRunner.class)
public class ExtraKeySettingTest extends WelcomeFlow {

    @Test
    public void sevenKeysAtMostAndOkSavesThem() {
        Activity keys = driver.launch(ExtraKeySettingActivity.class);
        GridView grid = keys.findViewById(R.id.function_key_show);
        assertEquals("every key but Super", 39, grid.getAdapter().getCount());
        android.view.View esc = grid.getAdapter().getView(3, null, grid);
        // Item 3 is the Esc of the inline comments below; its selected background shows it is
        // among the defaults.
        assertEquals(R.drawable.extra_key_setting_selected, org.robolectric.Shadows.shadowOf(
                esc.findViewById(R.id.extra_key_setting_layout).getBackground()).getCreatedFromResId());
        grid.performItemClick(null, 0, 0); // Ctrl: the seven default keys are already chosen
        assertEquals(keys.getString(R.string.prompt_extra_key_selectable_num), ShadowToast.getTextOfLatestToast());
        // Freeing a slot first is what lets Ctrl in afterwards; the saved list asserted below
        // still has seven entries.
        grid.performItemClick(null, 3, 3); // Esc off
        grid.performItemClick(null, 0, 0); // Ctrl on
        driver.click(R.id.function_setting_ok_bt);
        assertEquals("[1,6,8,17,23,24,39]", SpUtils.getExtrakeyArray());
        assertTrue(keys.isFinishing());
    }
}
