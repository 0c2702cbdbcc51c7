/*
 * Confirm button handler for the gesture update password dialog. It checks the dialog's entered
 * pattern against the activity's userHash. A mismatch hides the keyboard, if an input method
 * manager exists, and calls onPasswordError. A match opens GestureEditActivity with
 * isResetGestureCode set to true and then closes the dialog.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class GestureUpdateConfirmListener implements View.OnClickListener {
    final GestureUpdateClickListener owner;

    GestureUpdateConfirmListener(GestureUpdateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String checkPassword = owner.activity.tipDialog.getPattern();
        if (!owner.activity.userHash.equals(checkPassword)) {
            if (owner.activity.inputMethodManager != null) {
                owner.activity.inputMethodManager
                        .hideSoftInputFromWindow(owner.activity.tipDialog.getInputView()
                                .getWindowToken(), 0);
            }
            owner.activity.onPasswordError();
        } else {

            Intent intent = new Intent(owner.activity, GestureEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isResetGestureCode", true);
            intent.putExtras(bundle);
            owner.activity.startActivity(intent);
            // The dialog is checked first, so one that is already closed is not cancelled again.
            if (owner.activity.tipDialog.isShowing()) {
                owner.activity.tipDialog.cancel();
            }
        }
    }
}
