/*
 * Cancel action of the gesture update password dialog: it hides the keyboard with the input view's
 * window token, then dismisses the dialog held by SafeSettingFragment.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class DismissGestureListener implements View.OnClickListener {

    final GestureUpdateListener parent;

    DismissGestureListener(GestureUpdateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.inputMethodManager.hideSoftInputFromWindow(
                parent.fragment.gesturePasswordDialog.getInputView().getWindowToken(), 0);
        parent.fragment.gesturePasswordDialog.dismiss();
    }
}
