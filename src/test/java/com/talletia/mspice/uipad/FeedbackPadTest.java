/*
 * Starts a local upload server, opens the tablet settings activity directly and shows its about
 * page. It fills in a phone number and a suggestion and submits them, waits for a toast, and
 * checks the thanks text and the server's first upload body.
 */
package com.talletia.mspice.uipad;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.FeedbackFlow;
import com.talletia.stub.misc.PutStandInServer;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * On a tablet: the feedback page (built by the pad settings, which no row shows: the host
 * shows it) sends phone and text to the feedback server and thanks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class FeedbackPadTest extends FeedbackFlow {

    @Test
    public void phoneAndTextAreUploadedAndThanked() throws Exception {
        // The server must be listening before submit, otherwise the upload has nowhere to go.
        feedbackServer.start(PutStandInServer.DEFAULT_PORT);
        SettingPadActivity settings = (SettingPadActivity) driver.launch(SettingPadActivity.class);
        // No row leads to this page, so the fragment is shown through the activity's own method.
        settings.showFragment(settings.aboutPage);
        // A short idle lets the fragment's views attach before they are looked up.
        driver.idle(10);
        ((EditText) driver.find(R.id.etphone1)).setText("13800000102");
        ((EditText) driver.find(R.id.etSuggest)).setText("Please add a dark theme");
        driver.click(R.id.btnsubmit);
        until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(settings.getString(R.string.thanks_suggest), ShadowToast.getTextOfLatestToast());
        // The body has no separators: the phone 13800000102 and the text follow the version prefix
        // directly.
        assertEquals(versionPrefix() + "13800000102Please add a dark theme",
                new String(feedbackServer.uploads().get(0).body, StandardCharsets.UTF_8));
    }
}
