/*
 * When the verification code view is full, this encodes the code, stores it in the activity's
 * request bean, hides the keyboard and asks the activity for the token with that bean; partial
 * input is ignored.
 */
package com.talletia.mspice.uipad;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talletia.mspice.ui.VerificationCodeView.VerificationCodeView;
import com.talletia.mspice.util.ZxinosEncryptAction;

class VerificationCodeCompleteListener implements VerificationCodeView.OnVerificationCodeCompleteListener {
	final landVerificationActivity activity;

	VerificationCodeCompleteListener(landVerificationActivity paramAboutUsFragment) {
	   this.activity= paramAboutUsFragment;
	}
	
    @Override
    public void verificationCodeIncomplete(String paramString) {

    }

    @Override
    public void verificationCodeComplete(String paramString) {
    	String verCode = ZxinosEncryptAction.encoder(paramString);

        activity.requestBean.setzjyd4acode(verCode);

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        View localFocus = activity.getCurrentFocus();
        // Hiding the keyboard needs a focused view with a window token; without one that step is
        // skipped and the request still goes out.
        if((localFocus != null) && (localFocus.getWindowToken() != null)){
            imm.hideSoftInputFromWindow(localFocus.getWindowToken(), 0);
        }
        activity.getToken_zj4a(activity.requestBean);
    }
}
