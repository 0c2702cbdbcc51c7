/*
 * Launches the cover screen directly, checks that it asks for landscape and a full-screen window,
 * then closes it through the application's destroyActivity by its simple class name.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.talletia.mspice.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Its starter is missing, so the host starts it: a full-screen landscape cover closed by name. */
@RunWith(RobolectricTestRunner.class)
public class TopViewActivityTest extends WelcomeFlow {

    @Test
    public void aFullScreenCoverClosedByName() {
        Activity cover = driver.launch(TopViewActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, cover.getRequestedOrientation());
        // The flag is tested with a bit mask, so other window flags set alongside full screen do
        // not affect the check.
        assertTrue((cover.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        MyApplication.destroyActivity("TopViewActivity");
        assertTrue(cover.isFinishing());
    }
}
