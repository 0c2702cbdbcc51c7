/*
 * Launches the share screen directly and checks its two buttons: the copy button fills the system
 * clipboard with the app's download link, and the share button raises a sheet that cancel closes,
 * leaving no dialog in front.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** No row adds it, so the host starts it: copy link puts the download page on the clipboard; share opens the sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends WelcomeFlow {

    @Test
    public void copyLinkAndTheShareSheet() {
        Activity share = driver.launch(ShareActivity.class);
        driver.click(R.id.share_button_url_copy);
        // The clipboard is read through the screen's own context after the click, and the first
        // item of the primary clip must equal the expected link text exactly.
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.talletia.mobile",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        driver.click(R.id.share_button_url);
        assertNotNull("the share sheet", driver.find(R.id.share_weChat_bt));
        driver.click(R.id.share_cancel);
        assertEquals(null, driver.frontDialog());
    }
}
