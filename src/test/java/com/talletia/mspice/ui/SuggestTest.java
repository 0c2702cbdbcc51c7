/*
 * Starts the feedback server on its default port, fills the phone and text fields and submits; the
 * test then checks the thanks toast, that the screen finishes, and the first upload's folder, name
 * and body.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.talletia.mobile.R;
import com.talletia.stub.misc.PutStandInServer;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The phone feedback screen sends phone and text to the feedback server, thanks and closes. */
@RunWith(RobolectricTestRunner.class)
public class SuggestTest extends FeedbackFlow {

    @Test
    public void phoneAndTextAreUploadedAndThanked() throws Exception {
        feedbackServer.start(PutStandInServer.DEFAULT_PORT);
        Activity suggest = driver.launch(SuggestActivity.class);
        ((EditText) driver.find(R.id.etphone1)).setText("13800000101");
        ((EditText) driver.find(R.id.etSuggest)).setText("The desktop list is slow");
        driver.click(R.id.btnsubmit);
        until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(suggest.getString(R.string.thanks_suggest), ShadowToast.getTextOfLatestToast());
        assertTrue("the screen closes", suggest.isFinishing());
        PutStandInServer.Upload upload = feedbackServer.uploads().get(0);
        assertEquals("put", upload.folder);
        // The name must be the user name in the pattern, an underscore and exactly fourteen
        // digits; a shorter or longer number fails the match.
        assertTrue(upload.name, upload.name.matches("alice_\\d{14}"));
        // The body is the flow's version prefix followed directly by the phone and then the text,
        // with no separator between phone and text.
        assertEquals(versionPrefix() + "13800000101The desktop list is slow",
                new String(upload.body, StandardCharsets.UTF_8));
    }
}
