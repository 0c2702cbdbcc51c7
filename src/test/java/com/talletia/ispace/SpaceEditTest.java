/*
 * Drives the cloud tab through three edits on the WebDAV folder SpaceFlow fills: two files are
 * selected and downloaded to the device, one is deleted on the server, and one is cut and pasted
 * into a subfolder. Each step checks the screen and also the files, either under the app's Home
 * folder or in disk.
 */
package com.talletia.ispace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.talletia.mobile.R;
import com.talletia.mspice.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * A long press starts select mode; two files are downloaded to the device with a progress
 * dialog; one is deleted; one is cut, and pasted into a folder opened while the paste bar shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceEditTest extends SpaceFlow {

    @Test
    public void selectDownloadDeleteCopy() throws Exception {
        screen = openCloudTab();
        assertTrue(waitForText("readme.txt"));

        // The long press only opens select mode and the two taps do the selecting, so the counter
        // reads 2 of the root's 4 entries (docs, photos, readme.txt, movie.mp4).
        longPressItem("readme.txt");
        tapItem("readme.txt");
        tapItem("movie.mp4");
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("2/4"));
        tapItem("Download");
        assertTrue("progress dialog", ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        File home = new File(AppEnv.getFileDir() + "Home");
        File movie = new File(home, "movie.mp4");
        assertTrue(waitUntil(() -> "Download complete.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("read me first", new String(Files.readAllBytes(new File(home, "readme.txt").toPath()), "UTF-8"));
        // movie.mp4 was written as ten digits four times, which is 40 bytes.
        assertEquals(40, movie.length());

        longPressItem("movie.mp4");
        tapItem("movie.mp4");
        tapItem("Delete");
        assertTrue(waitUntil(() -> viewWithText("movie.mp4") == null));
        assertFalse(new File(disk, "movie.mp4").exists());
        // The list reloads after the delete, and readme.txt must show again because longPressItem
        // fails on a name it cannot find.
        assertTrue(waitForText("readme.txt"));

        longPressItem("readme.txt");
        tapItem("readme.txt");
        tapItem("Cut");
        assertNotNull("the paste bar", viewWithText("Paste"));
        tapItem("docs");
        // Opening docs starts a new screen, so screen must point at it; otherwise the helpers keep
        // searching the old one.
        screen = driver.followNextActivity(5000);
        assertTrue(waitForText("note.txt"));
        tapItem("Paste");
        assertTrue(waitUntil(() -> viewWithText("readme.txt") != null && viewWithText("Paste") == null));
        assertEquals("read me first", new String(Files.readAllBytes(new File(disk, "docs/readme.txt").toPath()), "UTF-8"));
        assertFalse(new File(disk, "readme.txt").exists());
    }
}
