/*
 * Walks the create-folder screen through three names in order: an empty one, the name of an
 * existing folder and a new one. Once the folder exists on disk, the test hands the create
 * screen's result back to the list and checks that the list opens the new folder in its own screen
 * with the empty-folder text.
 */
package com.talletia.ispace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talletia.ispace.ui.CreatDirectoryActivity;
import com.talletia.ispace.ui.SpaceListActivity;
import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Creating a folder, and its name clash: "New folder" in the menu; an empty name and the name of an existing
 * folder are refused with the app's prompts; a new name makes the folder, which then opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceCreateFolderTest extends SpaceFlow {

    @Test
    public void createFolder() {
        Activity main = openCloudTab();
        assertTrue(waitForText("docs"));
        driver.click(R.id.search_menu_layout);
        tapInPopup("New folder");
        // Peeking leaves the request queued for followNextActivity and keeps its intent for the
        // result handed back further down.
        Intent request = Shadows.shadowOf(main).peekNextStartedActivity();
        Activity create = driver.followNextActivity(5000);
        assertEquals(CreatDirectoryActivity.class, create.getClass());

        driver.click(R.id.ok_btn);
        // The empty-name toast is read right after the click, while the clash and the creation are
        // waited for with waitUntil.
        assertEquals("The folder name cannot be empty.", ShadowToast.getTextOfLatestToast());
        ((EditText) driver.find(R.id.edit_view)).setText("docs");
        driver.click(R.id.ok_btn);
        assertTrue(waitUntil(() -> "A folder with this name already exists.".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) driver.find(R.id.edit_view)).setText("inbox");
        driver.click(R.id.ok_btn);
        assertTrue(waitUntil(() -> "Folder created.".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(create.isFinishing());
        assertTrue(new File(disk, "inbox").isDirectory());

        // The create screen's result code and intent are passed to the list by hand, as
        // receiveResult would deliver them to the caller.
        Shadows.shadowOf(main).receiveResult(request, Shadows.shadowOf(create).getResultCode(),
                Shadows.shadowOf(create).getResultIntent());
        Activity opened = driver.followNextActivity(5000);
        assertNotNull("the new folder opens", opened);
        assertEquals(SpaceListActivity.class, opened.getClass());
        // The new folder is addressed by its path under /webdav with a trailing slash.
        assertEquals("/webdav/inbox/", opened.getIntent().getStringExtra("dir"));
        assertTrue(waitForText("This folder is empty."));
    }
}
