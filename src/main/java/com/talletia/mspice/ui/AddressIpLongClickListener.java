/*
 * Handles a long press on an address list row by choosing one of three dialogs from the row's id,
 * its vpnType and the two ids saved in preferences under idAddress and currentshowidAddress. Rows
 * with a numeric id below 69000001, or with vpnType cag_uac, get a prompt whose only button
 * dismisses it. Other rows get edit and delete buttons. Three fixed ids and the currently saved
 * ids get an edit-only dialog.
 */
package com.talletia.mspice.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.AddressIpBean;

class AddressIpLongClickListener implements AdapterView.OnItemLongClickListener {
    final AddressIpListActivity addressIpActivity;

    AddressIpLongClickListener(AddressIpListActivity addressIpActivity) {
        this.addressIpActivity = addressIpActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(addressIpActivity);
        final AddressIpBean addressIpBean = (AddressIpBean) ((ListAdapter) addressIpActivity.listView.getAdapter()).getItem(position);
        // A null bean or null id opens no dialog, yet the method still returns true, so the press
        // is always consumed.
        if (addressIpBean != null && addressIpBean.getId() != null) {
            String currentIdAddress = addressIpActivity.spAction.getSpAction().getStringValue("idAddress", "");
            String currentIpAddress = addressIpActivity.spAction.getSpAction().getStringValue("currentshowidAddress", "");

            // The three fixed ids fail this test before parseInt runs. Any other id must be
            // numeric, or Integer.parseInt throws NumberFormatException. Example: id 60001001 is
            // below 69000001 and gets the prompt, and 69000002 with vpnType cag_uac gets it too.
            if (!addressIpBean.getId().equals("60001005") && !addressIpBean.getId().equals("60001006")
                    && !addressIpBean.getId().equals("60001009") && (Integer.parseInt(addressIpBean.getId()) < 69000001
                    || "cag_uac".equals(addressIpBean.getVpnType()))) {
                builder.setMessage(R.string.systemaddress_prompt)
                        .setNegativeButton(addressIpActivity.getResources().getString(R.string.quit_dialog_Nbutton), new AddressIpDismissListener(AddressIpLongClickListener.this))
                        .create().show();
            } else if (!currentIdAddress.equals(addressIpBean.getId()) && !currentIpAddress.equals(addressIpBean.getId())
                    && !addressIpBean.getId().equals("60001005") && !addressIpBean.getId().equals("60001006")
                    && !addressIpBean.getId().equals("60001009")) {
                // Reached only by ids of 69000001 or more without vpnType cag_uac that match
                // neither saved id. For example, 69000002 gets here while idAddress holds
                // 69000003.
                builder.setMessage(R.string.editanddelete_address)
                        .setPositiveButton(addressIpActivity.getResources().getString(R.string.edit_address), new ModifyAddressConfirmListener(AddressIpLongClickListener.this, addressIpBean))
                        .create();
                // The negative button is added to the same builder, so the dialog shown here
                // carries both the edit and the delete button.
                builder.setNegativeButton(addressIpActivity.getResources().getString(R.string.delete_address), new DeleteAddressDialogListener(AddressIpLongClickListener.this, addressIpBean))
                        .create().show();
            } else {
                // Reached by the three fixed ids and by an id equal to either saved id. Each fixed
                // id first sets its own preference flag, and then the edit-only dialog opens.
                if ("60001009".equals(addressIpBean.getId())) {
                    SpUtils.setKeyByBoolean("appIsGsydSelected", true);
                }
                if ("60001005".equals(addressIpBean.getId())) {
                    SpUtils.setKeyByBoolean("appIsZJYDSelected", true);
                }
                if ("60001006".equals(addressIpBean.getId())) {
                    SpUtils.setKeyByBoolean("appIsYKPTSelected", true);
                }
                builder.setMessage(R.string.edit_address)
                        .setPositiveButton(addressIpActivity.getResources().getString(R.string.edit_address), new ModifyAddressDialogListener(AddressIpLongClickListener.this, addressIpBean))
                        .create().show();
            }
        }
        return true;
    }
}
