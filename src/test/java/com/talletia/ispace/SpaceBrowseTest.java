package com.talletia.ispace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talletia.ispace.ui.SpaceListActivity;
import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The cloud-file tab lists the disk root; a folder opens in its own screen, a subfolder
 * there, back goes up to the root; a file opens in a viewer, also one in a folder named with a dot.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceBrowseTest extends SpaceFlow {

    @Test
    public void browseRootFolderAndFile() throws Exception {
        write("v1.2/changes.txt", "what changed");
        Activity main = openCloudTab();
        assertTrue(driver.visibleTexts().toString(), waitForText("docs"));
        assertTrue(driver.visibleTexts().contains("readme.txt"));

        tapItem("docs");
        Activity folder = driver.followNextActivity(5000);
        assertNotNull("the folder screen", folder);
        assertEquals(SpaceListActivity.class, folder.getClass());
        assertTrue(driver.visibleTexts().toString(), waitForText("note.txt"));
        tapItem("old");
        assertTrue(driver.visibleTexts().toString(), waitForText("plan.txt"));
        assertFalse(driver.visibleTexts().contains("note.txt"));
        driver.click(R.id.space_list_back_btn);
        assertTrue(driver.visibleTexts().toString(), waitForText("note.txt"));
        driver.click(R.id.space_list_back_btn);
        assertTrue(driver.visibleTexts().toString(), waitForText("readme.txt"));
        driver.click(R.id.space_list_finish_btn);
        assertTrue(folder.isFinishing());

        screen = main;
        tapItem("readme.txt");
        Intent view = waitForViewer();
        assertNotNull("a viewer is asked for", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("read me first", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "UTF-8"));

        // a folder whose name holds a dot: the file in it opens with its own text
        tapItem("v1.2");
        screen = driver.followNextActivity(5000);
        assertTrue(driver.visibleTexts().toString(), waitForText("changes.txt"));
        tapItem("changes.txt");
        view = waitForViewer();
        assertNotNull("a viewer is asked for", view);
        assertEquals("what changed", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "UTF-8"));
    }
}
