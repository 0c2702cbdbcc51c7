/*
 * Switches the login form between user-name/password entry and phone-number/SMS-code entry. The
 * current mode is read from the flag SpUtils persists, and the opposite mode is stored after the
 * views are updated.
 */
package com.talletia.mspice.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;

class LoginModeToggleListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginModeToggleListener( LoginActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View currentView ) {
        RelativeLayout psword_Layout =
                ( RelativeLayout ) activity.findViewById( R.id.password_relative );
        RelativeLayout timepass_Layout =
                ( RelativeLayout ) activity.findViewById( R.id.timepass_relative );
        RelativeLayout smscode_Layout =
                ( RelativeLayout ) activity.findViewById( R.id.smsverification_relative );

        // Leaving SMS mode: the toggle button gets the phone-login caption, the name hint asks for
        // a user name, the password row returns, and the user icon is set.
        if ( SpUtils.isSmscodeloginMode() ) {
            activity.modeChangeButton.setText( R.string.gesture_phoneNumberLogin );

            activity.nameEdit.setHint( R.string.login_username_comm_hint );
            psword_Layout.setVisibility( View.VISIBLE );
                // The time-pass row stays hidden in both modes.
                timepass_Layout.setVisibility( View.GONE );
            smscode_Layout.setVisibility( View.GONE );
            activity.loginIconView.setBackground(activity.getResources().getDrawable(R.drawable.iconlogin_user));

            // The flag is written after the views, so the next click takes the other branch.
            SpUtils.setSmscodeloginMode( false );

        } else {
            // Entering SMS mode hides the password and time-pass rows and leaves only the SMS-code
            // row. The name hint then asks for a phone number, and the phone icon is shown.
            activity.modeChangeButton.setText( R.string.gesture_usernameLogin );

            activity.nameEdit.setHint( R.string.login_phoneNumer_hint );
            psword_Layout.setVisibility( View.GONE );
            timepass_Layout.setVisibility( View.GONE );
            smscode_Layout.setVisibility( View.VISIBLE );

            activity.loginIconView.setBackground(activity.getResources().getDrawable(R.drawable.phone));


            SpUtils.setSmscodeloginMode( true );
        }
    }
}
