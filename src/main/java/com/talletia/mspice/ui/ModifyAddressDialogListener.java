/*
 * Handles the modify choice on an address's long-press dialog. After dismissing the dialog it
 * copies the chosen AddressIpBean into Intent extras and adds "modifyflag". It then hides the
 * keyboard and opens AddressIpSelectActivity from the list activity held by the long-click
 * listener.
 */
package com.talletia.mspice.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.talletia.mspice.entity.json.AddressIpBean;
import com.talletia.mspice.util.Logcat;

class ModifyAddressDialogListener implements DialogInterface.OnClickListener {
	final AddressIpLongClickListener listener ;
	final AddressIpBean item ;
	
	ModifyAddressDialogListener(AddressIpLongClickListener listener, AddressIpBean item) {
		this.listener = listener ;
		this.item = item ;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(listener.addressIpActivity, AddressIpSelectActivity.class);
		// No "vpntype" extra is put here, so reading that key on the other side yields null.
		intent.putExtra("vpn", item.getVpnIp());
		intent.putExtra("securitylevel", item.getSecurityLevel());
		intent.putExtra("irai", item.getIraiIp());
		intent.putExtra("iraiport", item.getIraiPort());
		intent.putExtra("simplename", item.getDisPlayName());
		// The flag is sent as the string "true" rather than a boolean, so a reader must use
		// getString for it.
		intent.putExtra("modifyflag", "true");
		intent.putExtra("id", item.getId());
		intent.putExtra("spiceport", item.getSpicePort());
		intent.putExtra("spiceportison", item.getSpicePortIsOn());
		intent.putExtra("nettype", item.getNetType());
		intent.putExtra("iraiipison", item.getIraiIsOn());
		Logcat.i("AddressIpListActivity", item.getId() + "-----"
				+ item.getDisPlayName() + "--spiceportison="
				+ item.getSpicePortIsOn());
		// 强制隐藏Android 输入法窗口
		InputMethodManager imm = (InputMethodManager) listener.addressIpActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is closed through the window of the list activity's left button before the
		// editing screen starts.
		imm.hideSoftInputFromWindow(listener.addressIpActivity.leftBtn.getWindowToken(), 0);
		listener.addressIpActivity.startActivity(intent);
	}
};
