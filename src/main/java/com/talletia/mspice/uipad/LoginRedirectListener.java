/*
 * Dialog button handler that, for any button, opens the login screen and then finishes the gesture
 * unlock activity through selfFinish.
 */
package com.talletia.mspice.uipad;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener implements DialogInterface.OnClickListener
{
    final GestureVerifyPadActivity activity;

    LoginRedirectListener(GestureVerifyPadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent i = new Intent(activity, LoginPadActivity.class);
        activity.startActivity(i);
        activity.selfFinish();
    }
}
