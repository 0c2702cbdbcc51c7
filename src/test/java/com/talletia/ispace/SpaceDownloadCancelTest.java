package com.talletia.ispace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talletia.mspice.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Cancelling the download dialog ends the download with the file in hand; the next one is not fetched. */
@RunWith(RobolectricTestRunner.class)
public class SpaceDownloadCancelTest extends SpaceFlow {

    @Test
    public void cancelStopsTheDownloadAfterTheFileInHand() throws Exception {
        screen = openCloudTab();
        assertTrue(waitForText("readme.txt"));
        longPressItem("readme.txt");
        tapItem("readme.txt");
        tapItem("movie.mp4");
        // "Download", then cancel at once, before the app's main thread handles anything more
        clickItem("Download");
        ShadowDialog.getLatestDialog().cancel();
        File movie = new File(AppEnv.getFileDir() + "Home", "movie.mp4");
        waitUntil(() -> movie.length() > 0, 6000);
        assertEquals("the next file is not fetched after the cancel", 0, movie.length());
    }
}
