/*
 * Cancel action of the fingerprint password dialog: it hides the soft keyboard using the window
 * token of the dialog's input view, then dismisses the dialog stored on the fragment.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class DismissFingerprintListener implements View.OnClickListener {

    final FingerprintUpdateListener parent;

    DismissFingerprintListener(FingerprintUpdateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.inputMethodManager.hideSoftInputFromWindow(
                parent.fragment.gesturePasswordDialog.getInputView().getWindowToken(), 0);
        parent.fragment.gesturePasswordDialog.dismiss();
    }

}
