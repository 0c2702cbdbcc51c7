package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host starts it, as for a dock: it opens the app once while the dock link is not ready, and closes. */
@RunWith(RobolectricTestRunner.class)
public class W100ActivityTest extends WelcomeFlow {

    @Test
    public void opensTheAppOnceAndCloses() {
        Activity first = driver.launch(W100Activity.class);
        assertTrue(first.isFinishing());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(first.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Activity again = driver.launch(W100Activity.class);
        assertTrue(again.isFinishing());
        assertNull("not twice", shadowOf(again.getApplication()).getNextStartedActivity());
    }
}
