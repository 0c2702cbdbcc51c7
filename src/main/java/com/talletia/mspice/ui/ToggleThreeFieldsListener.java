package com.talletia.mspice.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.talletia.mobile.R;

/**
 * Toggles the irai address option on the select screen. Each tap flips activity.iraiIpEnabled and
 * swaps the switch image. It also shows or hides the address field, the port field and their
 * container together, so the three always share one visibility.
 */
class ToggleThreeFieldsListener implements View.OnClickListener {
	final AddressIpSelectActivity activity ;
	final ImageButton chkOpenIraiIP;
	final EditText etIraiIP;
	final EditText etIraiPort;
	final LinearLayout iraiIpPortContainer;
	
	ToggleThreeFieldsListener(AddressIpSelectActivity activity, ImageButton chkOpenIraiIP, EditText etIraiIP,  EditText etIraiPort,  LinearLayout iraiIpPortContainer){
		this.activity = activity ;
		this.chkOpenIraiIP = chkOpenIraiIP ;
		this.etIraiIP = etIraiIP ;
		this.etIraiPort = etIraiPort ;
		this.iraiIpPortContainer = iraiIpPortContainer ;
	}

	@Override
	public void onClick(View v) {
		// The views follow the old state before it is flipped. For example, with iraiIpEnabled
		// false a tap shows btn_open, makes all three views visible, and then sets the flag to
		// true.
		if (activity.iraiIpEnabled) {
			chkOpenIraiIP.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_off));
			etIraiIP.setVisibility(View.GONE);
			etIraiPort.setVisibility(View.GONE);
			iraiIpPortContainer.setVisibility(View.GONE);
		} else {
			chkOpenIraiIP.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_open));
			etIraiIP.setVisibility(View.VISIBLE);
			etIraiPort.setVisibility(View.VISIBLE);
			iraiIpPortContainer.setVisibility(View.VISIBLE);
		}
		activity.iraiIpEnabled = !activity.iraiIpEnabled ;
		// The tapped view's tag is set to the new Boolean state, matching the flag.
		v.setTag(activity.iraiIpEnabled);
	}
}
