package com.talletia.mspice.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.talletia.mobile.R;

/**
 * Toggles the spice port option on the select screen. Each tap flips activity.spicePortOn, swaps
 * the switch image, and shows or hides the port field.
 */
class ToggleSingleFieldListener implements View.OnClickListener {
	final AddressIpSelectActivity activity ;
	final ImageButton chkOpenSpicePort ;
	final EditText etSpicePort ;

	ToggleSingleFieldListener(AddressIpSelectActivity activity, ImageButton chkOpenSpicePort, EditText etSpicePort) {
		this.activity = activity ;
		this.chkOpenSpicePort = chkOpenSpicePort ;
		this.etSpicePort = etSpicePort ;
	}

	@Override
	public void onClick(View v) {
		// The views follow the old state before it is flipped. For example, with spicePortOn true
		// a tap shows btn_off, hides the field, and then sets the flag to false.
		if (activity.spicePortOn) {
			chkOpenSpicePort.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_off));
			etSpicePort.setVisibility(View.GONE);
		} else {
			chkOpenSpicePort.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_open));
			etSpicePort.setVisibility(View.VISIBLE);
		}

		activity.spicePortOn = !activity.spicePortOn ;
		// The tapped view's tag is set to the new Boolean state so it can be read from the view.
		v.setTag(activity.spicePortOn);
	}
}
