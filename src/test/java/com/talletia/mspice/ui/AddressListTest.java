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

/** The server address list on a phone: first start, add, edit, delete, filter, confirm. */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest extends AddressListFlow {

    @Test
    public void anAddedAddressIsEditedFilteredConfirmedAndLeadsToItsLogin() {
        agreeAndFollow();
        assertTrue(driver.visibleTexts().contains("Default server"));
        AddressIpListActivity list = openList();
        // The whole list of names is the failure message, so a missing entry shows what was listed
        // instead.
        assertTrue(names(list).toString(), names(list).contains("Local test server"));

        // add "Lab" (LAN, 127.0.0.1:9443)
        View form = openForm(list, "Add new address");
        fill(form, "Lab", "127.0.0.1", "9443");
        form.findViewById(R.id.confirmtext).performClick();
        driver.idle(10);
        // The cast fails the test if a screen other than the select screen is in front after the
        // confirm.
        AddressIpSelectActivity added = (AddressIpSelectActivity) driver.current();
        assertFalse(added.popupWindow.isShowing());
        assertEquals("Lab", added.addressEdit.getText().toString());

        // it reads on its white row, apart from the default addresses and the new-address entry
        list = openList();
        int lab = rowColor(list, "Lab");
        // A luminance below 0.3 means a dark text colour that reads on a white row; for example,
        // black (0xFF000000) has luminance 0. The hex value is the failure message.
        assertTrue(Integer.toHexString(lab), android.graphics.Color.luminance(lab) < 0.3f);
        // A user's entry must be coloured apart from both a default address and the new-address
        // entry.
        assertTrue(lab != rowColor(list, "Local test server") && lab != rowColor(list, "Add new address"));

        // edit it: the form comes prefilled, the port is changed
        longClick(list, "Lab");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The dialog's positive button leads to the select screen in edit mode; the test waits up
        // to 5000 ms for it to start.
        AddressIpSelectActivity editing = (AddressIpSelectActivity) driver.followNextActivity(5000);
        // Focus is delivered by hand, and after that the test reads the popup's content view as
        // the form.
        editing.onWindowFocusChanged(true);
        form = editing.popupWindow.getContentView();
        // The prefilled address shows that the form loaded the entry being edited.
        assertEquals("127.0.0.1", text(form, R.id.addaddressipiraiedit));
        ((EditText) form.findViewById(R.id.addaddressipportiraiedit)).setText("9444");
        form.findViewById(R.id.confirmtext).performClick();
        driver.idle(10);
        assertFalse(editing.popupWindow.isShowing());

        // filter, then confirm the edited entry: saved, and on to its login screen
        list = openList();
        list.searchText.setText("Lab");
        waitForList(list);
        // Two names remain after filtering, with "Lab" second; the first row is another entry that
        // the filter keeps.
        assertEquals(2, names(list).size());
        assertEquals("Lab", names(list).get(1));
        clickItem(list, "Lab");
        AddressIpSelectActivity chosen = (AddressIpSelectActivity) driver.followNextActivity(5000);
        chosen.onWindowFocusChanged(true);
        driver.click(R.id.address_ip_confirm);
        assertEquals("127.0.0.1", SpUtils.getLastIRAIIp());
        // The port is 9444 from the edit, not 9443 from the add, so the confirm saved the edited
        // entry.
        assertEquals("9444", SpUtils.getLastIraiIpPort());
        Activity next = driver.followNextActivity(5000);
        assertNotNull(next);
        assertEquals(LoginActivity.class, next.getClass());
        assertEquals("Lab", SpUtils.getLastIdAddressName());
    }

    /**
     * Builds a fresh row through the adapter, with no view to reuse, at the position of the given
     * name. It reads the text colour of the row's TextView, which is what the adapter would draw
     * without scrolling the list.
     */
    private static int rowColor(AddressIpListActivity list, String name) {
        View row = list.adapter.getView(position(list, name), null, list.listView);
        return ((android.widget.TextView) row.findViewById(R.id.address_ip_item)).getCurrentTextColor();
    }
}
