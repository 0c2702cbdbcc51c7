/*
 * Launches the feedback screen with no feedback server started: a submit with empty fields raises
 * neither a dialog nor a toast, while a submit with text waits until the not-sent message is
 * visible, still with no toast, and the screen stays open.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Errors: empty fields send nothing; with no feedback server answering the screen stays
 * and a dialog says the feedback could not be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestErrorsTest extends FeedbackFlow {

    @Test
    public void emptyFieldsSendNothingAndNoAnswerShowsTheDialog() {
        Activity suggest = driver.launch(SuggestActivity.class);
        driver.click(R.id.btnsubmit);
        // Three seconds of idling give a started send time to show its progress dialog, so the
        // null check below means nothing was sent.
        driver.idle(3000);
        assertNull("nothing sent, no progress", driver.frontDialog());
        assertEquals(0, ShadowToast.shownToastCount());
        ((EditText) driver.find(R.id.etSuggest)).setText("Sound is choppy");
        driver.click(R.id.btnsubmit);
        until(() -> driver.visibleTexts().contains(suggest.getString(R.string.vm_netspeed_no)));
        assertTrue(driver.visibleTexts().contains(suggest.getString(R.string.vm_netspeed_no)));
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse("the screen stays", suggest.isFinishing());
    }
}
