/*
 * Deletes the long-pressed address once the dialog is confirmed, then refreshes the list and
 * persists the store.
 */
package com.talletia.mspice.ui;

import android.content.DialogInterface;

import com.talletia.mspice.entity.json.AddressIpBean;

class DeleteAddressDialogListener implements DialogInterface.OnClickListener {
	final AddressIpLongClickListener listener ;
	final AddressIpBean item ;
	
	DeleteAddressDialogListener(AddressIpLongClickListener listener, AddressIpBean item){
		this.listener = listener ;
		this.item = item ;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AddressIpStore.removeAddressIp(item.getId());
		// The list is queried again with the current search text so the refreshed list keeps the
		// user's filter; this happens before the store is saved.
		AddressIpStore.queryAddressIps(listener.addressIpActivity.context, listener.addressIpActivity.searchText
				.getText().toString(), listener.addressIpActivity.callback);
		AddressIpStore.saveAddressIps(listener.addressIpActivity.context);
	}
}
