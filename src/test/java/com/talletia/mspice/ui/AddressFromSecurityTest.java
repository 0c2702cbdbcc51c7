/*
 * Walks from the login screen to settings, then security, then taps the saved address row,
 * expecting AddressIpListActivity to open and the security screen to be finishing. Rows are found
 * by their visible text: tap searches the current window's view tree depth first and clicks the
 * nearest view at or above the match that has a click listener, as a touch on the row's text
 * would.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings → security lists the saved address; tapping it opens the address list. */
@RunWith(RobolectricTestRunner.class)
public class AddressFromSecurityTest extends CsLoginFlow {

    @Test
    public void theSecuritySettingsOpenTheAddressList() {
        openLogin();
        driver.click(R.id.setting_tv);
        Activity settings = driver.followNextActivity(5000);
        assertEquals(SettingActivity.class, settings.getClass());
        tap(settings.getString(R.string.safe_setting));
        Activity security = driver.followNextActivity(5000);
        assertEquals(SecurityActivity.class, security.getClass());
        tap("Stand-in server");
        Activity list = driver.followNextActivity(5000);
        assertNotNull(list);
        assertEquals(AddressIpListActivity.class, list.getClass());
        // Opening the list finishes the security screen, so Back would not return to it.
        assertTrue(security.isFinishing());
    }

    /** Taps the row that shows this text, as a finger on it would. */
    private void tap(String text) {
        driver.idle(100);
        View view = find(driver.current().getWindow().getDecorView(), text);
        // On a miss, the failure message lists the visible texts to show what was on screen.
        assertNotNull(text + " in " + driver.visibleTexts(), view);
        // A text view is often not clickable itself, so the walk climbs to the first ancestor with
        // a listener. If none has one, the topmost view reached gets the click.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        driver.idle(10);
    }

    private static View find(View view, String text) {
        // Only an exact match of the whole text counts, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched by index, depth first, so the first match in that order is the
            // one returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
