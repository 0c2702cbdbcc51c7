/*
 * Checks the add/edit address form when its confirm button is clicked and, if every check passes,
 * builds an AddressIpBean and hands it to AddressIpStore.saveAddressIp. The constructor captures
 * the activity and the form's EditText fields. onClick reads the activity's modifyFlag, lanMode,
 * spicePortOn and iraiIpEnabled state. It checks the name first, then either the server address
 * (LAN mode) or the VPN address, and stops at the first failure with a dialog or toast. After
 * saving it sets the activity's currentAddress, shows the name in its address field, stores the id
 * through SpUtils and dismisses the popup.
 */
package com.talletia.mspice.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.AddressIpBean;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.ToastUtil;

class AddressIpConfirmListener implements View.OnClickListener {
	final AddressIpSelectActivity activity;
	/**
	 * Id of the entry being edited. It is used only when modifyFlag is "true", and then it is the
	 * id saveAddressIp looks up to remove the old entry before writing the new one.
	 */
	final String addressId;
	final EditText nameEdit;
	final EditText iraiEdit;
	final EditText iraiPortEdit;
	final EditText securityLevelEdit;
	final EditText spicePortEdit;
	final EditText vpnEdit;
	AddressIpConfirmListener(AddressIpSelectActivity activity,
			String addressId, EditText nameEdit, EditText vpnEdit, EditText iraiEdit, EditText iraiPortEdit, 
			EditText securityLevelEdit, EditText spicePortEdit) {
		this.activity = activity;
		this.addressId = addressId;
		this.nameEdit = nameEdit;
		this.vpnEdit = vpnEdit;
		this.iraiEdit = iraiEdit;
		this.iraiPortEdit = iraiPortEdit;
		this.securityLevelEdit = securityLevelEdit;
		this.spicePortEdit = spicePortEdit;
	}

	@Override
	public void onClick(View v) {
		Logcat.i("AddressIpSelectActivity", "add_address_ip_confirm:"+addressId);
		if(TextUtils.isEmpty(nameEdit.getText().toString())){
			String msg = activity.getResources().
					getString(R.string.address_name_notnull);
			activity.showErrorDialog(msg);
			nameEdit.setText("");
			nameEdit.findFocus();
			nameEdit.requestFocus();
			return ;
		}
		if(!activity.isValidInput(nameEdit.getText().toString())) {
			String msg = activity.getResources().
					getString(R.string.address_name_error);
			activity.showErrorDialog(msg);
			nameEdit.setText("");
			nameEdit.findFocus();
			nameEdit.requestFocus();
			return ;
		}
		// In modify mode the duplicate check is skipped, so an edited entry that keeps its own
		// name is not rejected.
		if(!"true".equals(activity.modifyFlag) && AddressIpStore.hasDisplayName(nameEdit.getText().toString())) {
			String msg = activity.getResources().
					getString(R.string.address_name_repeat);
			activity.showErrorDialog(msg);
			nameEdit.setText("");
			nameEdit.findFocus();
			nameEdit.requestFocus();
			return ;
		}
		// Unlike the name checks above, this one keeps the text in the field so the user can
		// shorten it rather than retype it.
		if(AddressIpStore.isNameTooLong(nameEdit.getText().toString())) {
			String msg = activity.getResources().getString(R.string.address_name_toolong);
			activity.showErrorDialog(msg);
			nameEdit.findFocus();
			nameEdit.requestFocus();
			return ;
		}
		String vpn = vpnEdit.getText().toString();
		if(activity.lanMode){
			if(TextUtils.isEmpty(iraiEdit.getText().toString())){
				String msg = activity.getResources().
						getString(R.string.address_irai_notnull);
				activity.showErrorDialog(msg);
				iraiEdit.findFocus();
				iraiEdit.requestFocus();
			}
            // In LAN mode only the server address is validated; the VPN field is read but not
            // checked.
            if(!activity.isValidIp(iraiEdit.getText().toString())){
				ToastUtil.show(R.string.Illegal_cloud_server_address);
				iraiEdit.findFocus();
				iraiEdit.requestFocus();
				return ;
            }
		}else {
			if(TextUtils.isEmpty(vpnEdit.getText().toString())){
				String msg = activity.getResources().
						getString(R.string.address_cag_notnull);
				activity.showErrorDialog(msg);
				vpnEdit.findFocus();
				vpnEdit.requestFocus();
				return ;
			}
			if((vpn.length()>0)&&(!activity.isValidIp(vpn))){
				String msg = activity.getResources().getString(R.string.Illegal_VPN_address);
				ToastUtil.show(msg);
				vpnEdit.findFocus();
				vpnEdit.requestFocus();
				return ;
				}
		}
		
		AddressIpBean data = new AddressIpBean();
			if("true".equals(activity.modifyFlag)){
				data.setId(addressId);
			}else{
				// For a new entry this id is provisional: on success saveAddressIp overwrites it
				// with its own nextAddressId result.
				int id = AddressIpStore.nextAddressId();
				data.setId(String.valueOf(id));
			}
			
			String name= nameEdit.getText().toString();
			String irai = iraiEdit.getText().toString();
			// If both server fields are empty, this returns without saving. The emptiness checks
			// above for LAN mode only shows a dialog and does not return.
			if(TextUtils.isEmpty(name)||(TextUtils.isEmpty(irai)&&TextUtils.isEmpty(vpn))) {
				return;
			}
			// A letters-only name such as "Office" goes to englishName. A name with a digit, space
			// or Chinese character, such as "Office1", goes to name.
			if(AddressIpStore.isAlphabetic(name)) {
				data.setEnglishName(name);
			}else {
				data.setName(name);
			}
			String port = iraiPortEdit.getText().toString();
			if(TextUtils.isEmpty(port)){
				data.setIraiPort("8443");
			}else{
				data.setIraiPort(port);
			}
			data.setIraiIp(irai);
			data.setVpnIp(vpn);
			// An empty or "0" level is replaced in the field itself, so the form also shows 8899
			// and the bean reads the value back from there.
			if(TextUtils.isEmpty(securityLevelEdit.getText().toString()) || securityLevelEdit.getText().toString().equals("0")){
				securityLevelEdit.setText("8899");
			}
			data.setSecurityLevel(securityLevelEdit.getText().toString());
			// In LAN mode the VPN field may be empty, which leaves vpnType unset.
			if((vpn != null) && (vpn.trim().length() != 0)){
				if(SpUtils.isSFVPNAddress(vpn)){
					data.setVpnType("sf");
				}else{
					data.setVpnType("dp");
				}
			}
			data.setNetType((activity.lanMode ? "0":"1"));
			data.setSpicePort(spicePortEdit.getText().toString());
			data.setSpicePortIsOn((activity.spicePortOn ? "1":"0"));
			data.setIraiIsOn(activity.iraiIpEnabled ? "1" : "0");
			// saveAddressIp logs and swallows failures, so the steps below run even when nothing
			// was written; in that case data keeps the id set above.
			AddressIpStore.saveAddressIp(activity, data);
			Logcat.i("AddressIpSelectActivity", "add_address_ip_confirm======AddressIpBean="+data.toString());
			activity.currentAddress = data;
			activity.addressEdit.setText(nameEdit.getText().toString());
			SpUtils.saveCurrentidShowAddress(activity.currentAddress.getId());
			activity.popupWindow.dismiss();
	}
}
