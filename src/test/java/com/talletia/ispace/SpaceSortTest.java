/*
 * Works the main screen's menu popup: it switches to the list view, sorts by size up, by size down
 * and by name, refreshes to pick up a file written meanwhile, and returns to the grid. The order
 * checks rely on the sizes and names SpaceFlow writes.
 */
package com.talletia.ispace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

/**
 * The list view; sorting by size both ways and by name from the sort popup; refresh shows a
 * file that came meanwhile; back to the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceSortTest extends SpaceFlow {

    @Test
    public void sortViewAndRefresh() throws Exception {
        Activity main = openCloudTab();
        screen = main;
        assertTrue(waitForText("readme.txt"));

        menu("List view");
        assertEquals(View.VISIBLE, main.findViewById(R.id.space_list_listview).getVisibility());

        menu("Sort");
        order(R.id.size_ase_iv);
        // readme.txt holds 13 bytes and movie.mp4 holds 40, so ascending size puts readme.txt
        // first.
        assertTrue(driver.visibleTexts().toString(), waitUntil(() -> shownBefore("readme.txt", "movie.mp4")));
        assertEquals(SpUtils.FILE_MODE_SIZE_ASE, SpUtils.getFileOrderMode());
        menu("Sort");
        order(R.id.size_des_iv);
        assertTrue(driver.visibleTexts().toString(), waitUntil(() -> shownBefore("movie.mp4", "readme.txt")));
        menu("Sort");
        order(R.id.name_ase_iv);
        // By name, docs precedes photos and movie.mp4 precedes readme.txt.
        assertTrue(waitUntil(() -> shownBefore("docs", "photos") && shownBefore("movie.mp4", "readme.txt")));

        write("a-new.txt", "new");
        menu("Refresh");
        // The name order still holds after the refresh, so a-new.txt, starting with a, lands
        // before movie.mp4.
        assertTrue(waitUntil(() -> shownBefore("a-new.txt", "movie.mp4")));

        menu("Grid view");
        assertEquals(View.GONE, main.findViewById(R.id.space_list_listview).getVisibility());
    }

    /**
     * Each menu action needs the popup opened first, and tapInPopup looks in the latest popup
     * window.
     */
    private void menu(String entry) {
        driver.click(R.id.search_menu_layout);
        tapInPopup(entry);
    }

    private void order(int button) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(button).performClick();
        // Lets the main thread handle the click before the next check.
        driver.idle(10);
    }
}
