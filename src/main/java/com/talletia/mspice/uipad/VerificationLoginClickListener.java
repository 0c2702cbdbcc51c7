/*
 * Returns to the pad login screen: it clears the shared logining flag, starts LoginPadActivity and
 * finishes the verification activity so it leaves the back stack.
 */
package com.talletia.mspice.uipad;

import android.content.Intent;
import android.view.View;

import com.talletia.mspice.ui.BaseLoginActivity;

class VerificationLoginClickListener implements View.OnClickListener {
	final landVerificationActivity activity;

	VerificationLoginClickListener(landVerificationActivity paramAboutUsFragment) {
	   this.activity= paramAboutUsFragment;
	}
	
    @Override
    public void onClick(View paramView) {
       Intent localIntent = new Intent();
       localIntent.setClass(activity, LoginPadActivity.class);
       BaseLoginActivity.setLogining(false);
       activity.startActivity(localIntent);
       activity.finish();
    }
}
