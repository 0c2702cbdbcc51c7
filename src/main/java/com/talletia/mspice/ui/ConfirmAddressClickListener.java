/*
 * Saves the address being edited on AddressIpSelectActivity and moves on. The address comes from
 * currentAddress, or else from the Intent extras the list screen put there. Its fields are
 * persisted through SpUtils, along with per-id flags and a CAG access flag. On first setup
 * (needsDefault) the target is the login screen, otherwise the settings screen, each with a tablet
 * variant. WelcomeBusiness does the hand-off.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.uipad.LoginPadActivity;
import com.talletia.mspice.uipad.SettingPadActivity;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.StringAction;

class ConfirmAddressClickListener implements View.OnClickListener {
	final AddressIpSelectActivity activity ;
	/**
	 * This field is reassigned on each accepted click before being passed on.
	 */
	Intent intent = null;
	ConfirmAddressClickListener(AddressIpSelectActivity activity) {
		this.activity = activity ;
	}
	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(activity.addressEdit.getText().toString())
				&& (activity.extras != null
						&& activity.extras.getString("id") != null || activity.currentAddress != null)) {
			SpUtils.setcmccSmsAuth(0);
			// needsDefault is cleared here, so only the first confirmation leads to login and
			// later ones go to settings.
			if (activity.needsDefault) {
				activity.needsDefault = false;
				if (ClientUtil.isTablet(activity))
					intent = new Intent(activity, LoginPadActivity.class);
				else
					intent = new Intent(activity, LoginActivity.class);
			} else {
				if (ClientUtil.isTablet(activity))
					intent = new Intent(activity, SettingPadActivity.class);
				else
					intent = new Intent(activity, SettingActivity.class);
			}


			if (activity.currentAddress != null) {
				SpUtils.saveAddressIpBean(activity.currentAddress.getId(),
						activity.currentAddress.getDisPlayName(),
						activity.currentAddress.getIraiIp(),
						activity.currentAddress.getIraiPort(),
						activity.currentAddress.getVpnIp(),
						activity.currentAddress.getSecurityLevel(),
						activity.currentAddress.getVpnType(),
						activity.currentAddress.getSpicePort(),
						activity.currentAddress.getSpicePortIsOn(),
						activity.currentAddress.getNetType(),
						activity.currentAddress.getIraiIsOn());

				// Only these three ids set their own boolean key, and nothing here clears a key
				// that is already set.
				if ("60001009".equals(activity.currentAddress.getId()))
					SpUtils.setKeyByBoolean("appIsGsydSelected", true);

				if ("60001005".equals(activity.currentAddress.getId()))
					SpUtils.setKeyByBoolean("appIsZJYDSelected", true);

				if ("60001006".equals(activity.currentAddress.getId()))
					SpUtils.setKeyByBoolean("appIsYKPTSelected", true);

			} else {
				// This branch runs only when currentAddress is null, so the guard guarantees that
				// extras and its "id" are non-null.
				SpUtils.saveAddressIpBean(activity.extras.getString("id"),
						activity.extras.getString("simplename"),
						activity.extras.getString("irai"),
						activity.extras.getString("iraiport"),
						activity.extras.getString("vpn"),
						activity.extras.getString("securitylevel"),
						activity.extras.getString("vpntype"),
						activity.extras.getString("spiceport"),
						activity.extras.getString("spiceportison"),
						activity.extras.getString("nettype"),
						activity.extras.getString("iraiipison"));

				if ("60001009".equals(activity.extras.getString("id")))
					SpUtils.setKeyByBoolean("appIsGsydSelected", true);

				if ("60001005".equals(activity.extras.getString("id")))
					SpUtils.setKeyByBoolean("appIsZJYDSelected", true);

				if ("60001006".equals(activity.extras.getString("id")))
					SpUtils.setKeyByBoolean("appIsYKPTSelected", true);

			}


			// 如果ip为默认，设置isCagAccess字段为true
			String address = SpUtils.getLastVPNIp();
			// The VPN address is read after the save above, and a blank one marks CAG access as
			// true.
			if (StringAction.isBlankIp(address)) {
				SpUtils.setIsCagAccess(true);
			} else {
				SpUtils.setIsCagAccess(false);
			}

			WelcomeBusiness.getInstance().startAddressSelect(activity, intent);
		}
	}
	
}
