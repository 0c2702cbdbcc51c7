package com.talletia.ispace;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Error path: the desktop's WebDAV server does not answer; the tab says it can't reach it. */
@RunWith(RobolectricTestRunner.class)
public class SpaceServerDownTest extends SpaceFlow {

    @Test
    public void serverDownShowsTheError() throws Exception {
        stopDav();
        screen = openCloudTab();
        assertTrue(driver.visibleTexts().toString(), waitForText("Cannot reach the cloud space. Please try again later."));
        assertTrue(!driver.visibleTexts().contains("readme.txt"));
    }
}
