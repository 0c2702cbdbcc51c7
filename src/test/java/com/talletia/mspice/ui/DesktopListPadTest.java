/*
 * The pad version of the desktop list check. With fingerprint login switched off, a password login
 * must land on MainPadActivity with three tabs. The gallery must hold two cards, checked with the
 * phone test's assertCard, and the index row must have one dot per card.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.talletia.mobile.R;
import com.talletia.mspice.uipad.MainPadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tablet's desktop list after a password login (fingerprint login switched off). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class DesktopListPadTest extends CsLoginFlow {

    @Test
    public void theDesktopTabShowsOneCardPerDesktop() {
        // Switched off before the login screen opens, so the login goes through the name and
        // password fields.
        fingerprintSwitchedOff();
        openLogin();
        typeAndLogin("alice", "alice123");
        Activity main = followLogin();
        assertEquals(MainPadActivity.class, main.getClass());
        driver.idle(1000);
        // The pad checks three tabs; unlike the phone test, it does not look for the cloud file
        // tab.
        for (int tab : new int[]{R.id.desktop_ll, R.id.appstore_ll, R.id.config_ll}) {
            assertNotNull(driver.find(tab));
        }
        Gallery cards = (Gallery) driver.find(R.id.gv_desktopcard);
        assertEquals(2, cards.getAdapter().getCount());
        DesktopListTest.assertCard(cards, 0, "Alice Win10", "win10", R.drawable.pc_win10);
        DesktopListTest.assertCard(cards, 1, "Alice Linux", "linux", R.drawable.pc_linux);
        assertEquals("a dot per desktop", 2, ((ViewGroup) driver.find(R.id.index)).getChildCount());
    }
}
