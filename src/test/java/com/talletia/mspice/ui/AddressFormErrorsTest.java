/*
 * Opens the add form and submits three bad inputs in turn. An empty name brings up a dialog text.
 * A server ip with a part above 255 is refused by a toast, and the form popup stays open. Typing a
 * digit that would make the port 65536 is undone at once, with a toast.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.AddressIpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The add form refuses an empty name, a bad server ip and a port above 65535. */
@RunWith(RobolectricTestRunner.class)
public class AddressFormErrorsTest extends AddressListFlow {

    @Test
    public void anEmptyNameABadIpAndATooBigPortGetTheirPrompts() {
        agreeAndFollow();
        AddressIpListActivity list = openList();
        View form = openForm(list, "Add new address");
        AddressIpSelectActivity select = (AddressIpSelectActivity) driver.current();

        // Only the name is wrong here, so the message shown comes from the name check.
        fill(form, "", "127.0.0.1", "9443");
        form.findViewById(R.id.confirmtext).performClick();
        driver.idle(10);
        assertTrue(driver.visibleTexts().toString(),
                driver.visibleTexts().contains("The address name cannot be empty."));
        // The message dialog is closed, so the next confirm acts on the form and not behind a
        // dialog.
        driver.frontDialog().dismiss();

        fill(form, "Bad", "127.0.0.300", "9443");
        form.findViewById(R.id.confirmtext).performClick();
        driver.idle(10);
        assertEquals("Invalid cloud server address.", toastText());
        // The popup still showing means the bad address was refused and the form stays open for
        // correction.
        assertTrue(select.popupWindow.isShowing());

        EditText port = (EditText) form.findViewById(R.id.addaddressipportiraiedit);
        // setText then append acts like typing a final digit: 6553 followed by 6 would give 65536,
        // one above the largest port, so the field keeps 6553 and shows the toast.
        port.setText("6553");
        port.append("6");
        assertEquals("6553", port.getText().toString());
        assertEquals("The port number cannot be greater than 65535.", toastText());
    }
}
