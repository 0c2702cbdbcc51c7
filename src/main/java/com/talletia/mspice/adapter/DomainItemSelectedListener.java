/*
 * Saves the chosen server's city name and inner IP through SpUtils whenever the domain spinner
 * selection changes.
 */
package com.talletia.mspice.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.CsServerListBean;

class DomainItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final DomainSettingItem owner;

	DomainItemSelectedListener(DomainSettingItem owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int selIndex, long arg3) {
		// selIndex maps straight onto serverList because the spinner's city names were built from
		// that list in the same order.
		CsServerListBean scb = (CsServerListBean) this.owner.serverList.get(selIndex);
		SpUtils.saveDomainSelectedStr(scb.getCityName(), scb.getInnerIp());
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
