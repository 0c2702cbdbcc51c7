/*
 * On a phone, with fingerprint login switched off, a password login must land on MainActivity with
 * four tabs. The desktop gallery must hold one card for each of the two desktops, and the index
 * row must have one dot per card. assertCard builds each card from the gallery's adapter and
 * checks its fields, and the pad test reuses it.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone's desktop list after a password login (fingerprint login switched off). */
@RunWith(RobolectricTestRunner.class)
public class DesktopListTest extends CsLoginFlow {

    @Test
    public void theDesktopTabShowsOneCardPerDesktop() {
        fingerprintSwitchedOff();
        openLogin();
        typeAndLogin("alice", "alice123");
        Activity main = followLogin();
        assertEquals(MainActivity.class, main.getClass());
        // Gives the desktop list time to load before the gallery is read.
        driver.idle(1000);
        for (int tab : new int[]{R.id.desktop_ll, R.id.cloud_file_ll, R.id.appstore_ll, R.id.config_ll}) {
            assertNotNull(driver.find(tab));
        }
        Gallery cards = (Gallery) driver.find(R.id.gv_desktopcard);
        assertEquals(2, cards.getAdapter().getCount());
        assertCard(cards, 0, "Alice Win10", "win10", R.drawable.pc_win10);
        assertCard(cards, 1, "Alice Linux", "linux", R.drawable.pc_linux);
        assertEquals("a dot per desktop", 2, ((ViewGroup) driver.find(R.id.index)).getChildCount());
    }

    /**
     * Builds the card at the given position fresh from the adapter, with no view to reuse. It
     * checks the name, the system line (the label string followed by the os, such as label +
     * "win10") and the background's source resource.
     */
    static void assertCard(Gallery cards, int position, String name, String os, int picture) {
        ViewGroup card = (ViewGroup) cards.getAdapter().getView(position, null, cards);
        assertEquals(name, ((TextView) card.findViewById(R.id.desktop_name_tv)).getText().toString());
        assertEquals(cards.getContext().getString(R.string.cloud_sys_label) + os,
                ((TextView) card.findViewById(R.id.desktop_sys_tv)).getText().toString());
        // Compares the resource the background drawable was created from, not its pixels.
        assertEquals(picture, shadowOf(card.findViewById(R.id.desktop_loading_rl).getBackground()).getCreatedFromResId());
        // a data centre's name; the simple login (no data centres) has none, so it is hidden
        assertEquals(android.view.View.GONE, card.findViewById(R.id.desktop_servername_tv).getVisibility());
    }
}
