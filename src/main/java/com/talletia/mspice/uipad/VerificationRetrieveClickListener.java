/*
 * Requests a new verification token: it logs the click, greys and disables the retrieve button,
 * then runs VerificationTokenThread so the request runs off the UI thread.
 */
package com.talletia.mspice.uipad;

import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.util.Logcat;

class VerificationRetrieveClickListener implements View.OnClickListener {
	final landVerificationActivity activity;

	VerificationRetrieveClickListener(landVerificationActivity paramAboutUsFragment) {
	   this.activity= paramAboutUsFragment;
	}
	
    @Override
    public void onClick(View paramView) {
    	 Logcat.i(landVerificationActivity.TAG, "retrievebtn onClick");
    	 activity.retrieveButton.setEnabled(false);
         activity.retrieveButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
         new VerificationTokenThread(this).start();

    }
}
