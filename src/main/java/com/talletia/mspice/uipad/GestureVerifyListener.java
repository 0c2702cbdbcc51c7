/*
 * Confirm action of the gesture update dialog. On a wrong password it hides the keyboard and
 * toasts, leaving the dialog open for another try. On the right password it opens
 * GestureEditPadActivity with isResetGestureCode set to true, cancels the dialog and hides the
 * keyboard.
 */
package com.talletia.mspice.uipad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talletia.mobile.R;

class GestureVerifyListener implements View.OnClickListener {

    final GestureUpdateListener parent;

    GestureVerifyListener(GestureUpdateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        String prevPsw = parent.fragment.gesturePasswordDialog.getInputPassword();
        // An exact, case-sensitive match against the stored gesture password; gesturePassword must
        // be non-null.
        if (!parent.fragment.gesturePassword.equals(prevPsw)) {
            if (parent.fragment.inputMethodManager != null) {
                parent.fragment.inputMethodManager.hideSoftInputFromWindow(
                        parent.fragment.gesturePasswordDialog.getInputView().getWindowToken(), 0);
            }
            parent.fragment.toastAction.makeToast(parent.fragment.getContext().getResources()
                    .getString(R.string.gesture_error_update_pw_incorrect));
        } else {
            Intent intent = new Intent(parent.fragment.getContext(), GestureEditPadActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isResetGestureCode", true);
            intent.putExtras(bundle);

            // The new activity is started before the dialog is cancelled and before the keyboard
            // is hidden.
            parent.fragment.getContext().startActivity(intent);
            if (parent.fragment.gesturePasswordDialog.isShowing()) {
                parent.fragment.gesturePasswordDialog.cancel();
            }
            parent.fragment.inputMethodManager.hideSoftInputFromWindow(
                    parent.fragment.gesturePasswordDialog.getInputView().getWindowToken(), 0);
        }
    }
}
