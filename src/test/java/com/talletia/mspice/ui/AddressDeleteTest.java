/*
 * Adds two LAN addresses through the form, then moves the current choice to another address, since
 * the current one can only be edited. It then deletes one of the added addresses with a long click
 * and the dialog's negative button. After the list reloads, the deleted name must be gone and the
 * chosen address must remain. The saved address file is also parsed again, to check that the other
 * added address still has its port, 9446.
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
import com.talletia.mspice.AppEnv;
import com.talletia.mspice.util.xmlparser.AddressIPsXMLPareser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Deleting a user address from the list; the others keep their settings. */
@RunWith(RobolectricTestRunner.class)
public class AddressDeleteTest extends AddressListFlow {

    @Test
    public void aUserAddressCanBeDeleted() {
        agreeAndFollow();
        AddressIpListActivity list = openList();
        View form = openForm(list, "Add new address");
        fill(form, "Gone", "127.0.0.1", "9445");
        form.findViewById(R.id.confirmtext).performClick();
        driver.idle(10);
        // The second address is added through a newly opened list and form.
        form = openForm(openList(), "Add new address");
        fill(form, "Kept", "127.0.0.2", "9446");
        form.findViewById(R.id.confirmtext).performClick();
        driver.idle(10);
        // the current address can only be edited: another one is chosen first
        clickItem(openList(), "Local test server");
        // Choosing an address moves on to a new screen, which is followed and given window focus
        // as if it were shown.
        driver.followNextActivity(5000).onWindowFocusChanged(true);
        list = openList();
        longClick(list, "Gone");
        // In this dialog the negative button is the one that deletes.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // The list is reloaded in the background after the delete, so the test waits before
        // reading names.
        waitForList(list);
        assertFalse(names(list).contains("Gone"));
        assertTrue(names(list).contains("Local test server"));
        // the address left keeps its port in the rewritten file
        List<AddressIpBean> saved = (List<AddressIpBean>) new AddressIPsXMLPareser(list,
                AppEnv.getFileDir() + AddressIpStore.addAppConfigFileName).parser();
        String keptPort = null;
        for (AddressIpBean address : saved) {
            if ("Kept".equals(address.getDisPlayName())) {
                keptPort = address.getIraiPort();
            }
        }
        assertEquals("9446", keptPort);
    }
}
