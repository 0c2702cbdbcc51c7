/*
 * Checks two ways of finding files without browsing: a keyword search from the search screen,
 * whose hit opens in a viewer, and the Documents category, which gathers text files from every
 * folder of disk.
 */
package com.talletia.ispace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talletia.ispace.ui.SpaceListActivity;
import com.talletia.ispace.ui.SpaceSearchActivity;
import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Search asks for a keyword, finds a file in a subfolder, and the hit opens in a viewer;
 * the "Documents" category lists the text files of the whole disk, and one opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceSearchTest extends SpaceFlow {

    @Test
    public void searchAndBrowseByType() {
        Activity main = openCloudTab();
        assertTrue(waitForText("docs"));
        driver.click(R.id.search_btn);
        Activity search = driver.followNextActivity(5000);
        assertEquals(SpaceSearchActivity.class, search.getClass());
        // Searching while the field is still empty only brings a toast.
        driver.click(R.id.search_btn);
        assertEquals("Enter a keyword to search.", ShadowToast.getTextOfLatestToast());
        ((EditText) driver.find(R.id.search_edit)).setText("plan");
        driver.click(R.id.search_btn);
        assertTrue(driver.visibleTexts().toString(), waitForText("plan.txt"));
        tapItem("plan.txt");
        Intent view = waitForViewer();
        assertNotNull("the hit opens", view);
        // plan.txt lies in docs/old on the server, and the viewer gets a device path that mirrors
        // that folder under Home.
        assertTrue(view.getData().getPath().endsWith("/Home/docs/old/plan.txt"));

        // Without this the helpers would search the window in front; setting screen points them at
        // the main screen's views.
        screen = main;
        tapItem("Categories");
        tapItem("Documents");
        Activity type = driver.followNextActivity(5000);
        assertEquals(SpaceListActivity.class, type.getClass());
        screen = type;
        assertTrue(driver.visibleTexts().toString(), waitForText("note.txt"));
        // note.txt, readme.txt and plan.txt come from three different folders, and movie.mp4 is no
        // document, so it must be left out.
        assertTrue(driver.visibleTexts().containsAll(java.util.Arrays.asList("readme.txt", "plan.txt")));
        assertTrue(!driver.visibleTexts().contains("movie.mp4"));
        tapItem("readme.txt");
        assertEquals("text/plain", waitForViewer().getType());
    }
}
