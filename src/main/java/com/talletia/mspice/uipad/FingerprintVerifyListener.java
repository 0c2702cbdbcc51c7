/*
 * Confirm action of the fingerprint password dialog. It compares the typed password with the
 * gesture password that SafeSettingFragment loaded. On a mismatch it hides the keyboard and shows
 * an error toast, and the dialog stays open. On a match it starts FingerPrintActivity for the
 * logged-in user and idAddress, then cancels the dialog.
 */
package com.talletia.mspice.uipad;

import android.app.Activity;
import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;

class FingerprintVerifyListener implements View.OnClickListener {

    final FingerprintUpdateListener parent;

    FingerprintVerifyListener(FingerprintUpdateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        String prevPsw = parent.fragment.gesturePasswordDialog.getInputPassword();
        // gesturePassword is the receiver of equals, so it must be non-null; the typed value may
        // be anything, null included.
        if (!parent.fragment.gesturePassword.equals(prevPsw)) {
            if (parent.fragment.inputMethodManager != null) {
                parent.fragment.inputMethodManager.hideSoftInputFromWindow(
                        parent.fragment.gesturePasswordDialog.getInputView().getWindowToken(), 0);
            }
            parent.fragment.toastAction.makeToast(parent.fragment.getContext().getResources()
                    .getString(R.string.gesture_error_update_pw_incorrect));
        } else {

            //请求录入指纹,用于开启指纹
            FingerPrintActivity.startActivity((Activity) parent.fragment.getContext(), true, true,
                    parent.fragment.loggedUserName, parent.fragment.idAddress);
            // The fragment's context is cast to Activity just above, so this path requires the
            // fragment to be built with an Activity context.
            if (parent.fragment.gesturePasswordDialog.isShowing()) {
                parent.fragment.gesturePasswordDialog.cancel();
            }
        }
    }

}
