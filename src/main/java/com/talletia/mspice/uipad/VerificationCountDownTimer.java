/*
 * Countdown for the resend button of the verification screen: each tick hides and disables the
 * button and shows the remaining seconds, and finishing restores the button and hides the timer
 * texts.
 */
package com.talletia.mspice.uipad;

import android.os.CountDownTimer;
import android.view.View;

import com.talletia.mobile.R;

class VerificationCountDownTimer extends CountDownTimer {
	
	 final landVerificationActivity activity;

	  VerificationCountDownTimer(landVerificationActivity paramlandVerificationActivity, long paramLong1, long paramLong2) {
	      // The first value is the total time and the second is the tick interval, both in
	      // milliseconds.
	      super(paramLong1, paramLong2);
	      this.activity = paramlandVerificationActivity;
	    }

	    @Override
	    public void onFinish() {
	        activity.retrieveButton.setEnabled(true);
	        activity.retrieveButton.setTextColor(activity.getResources().getColor(R.color.white));
	        activity.retrieveButton.setVisibility(View.VISIBLE);
	        activity.validTimeView.setVisibility(View.GONE);
	        activity.retrieveText.setVisibility(View.GONE);
	        cancel();
	    }

	    @Override
	    public void onTick(long paramLong) {
	    	activity.retrieveButton.setEnabled(false);
	    	activity.retrieveButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
	    	activity.retrieveButton.setVisibility(View.GONE);
	    	activity.validTimeView.setVisibility(View.VISIBLE);
	    	activity.retrieveText.setVisibility(View.VISIBLE);
	    	// Whole seconds come from integer division, e.g. 59999 ms left shows "59s".
	    	activity.validTimeView.setText(paramLong / 1000L + "s");
	    }
}
