/*
 * Dialog button handler that leaves gesture verification for the regular login screen: it starts
 * LoginActivity and then closes this activity through selfFinish.
 */
package com.talletia.mspice.ui;

import android.content.DialogInterface;
import android.content.Intent;

class GestureVerifyLoginListener implements DialogInterface.OnClickListener {
    final GestureVerifyActivity activity;

    GestureVerifyLoginListener(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        activity.startActivity(loginIntent);
        activity.selfFinish();
    }
}
