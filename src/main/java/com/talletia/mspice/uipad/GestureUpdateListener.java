/*
 * Click handler for the gesture update row. Without a logged-in user it only toasts. Otherwise it
 * creates a GesturePasswordDialog that asks for the current password, stores it in the fragment's
 * shared field, attaches GestureVerifyListener and DismissGestureListener, sets a prompt built
 * from the user name, and shows the dialog.
 */
package com.talletia.mspice.uipad;

import android.text.TextUtils;
import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.view.GesturePasswordDialog;

import java.util.Locale;

class GestureUpdateListener implements View.OnClickListener {

    final SafeSettingFragment fragment;

    GestureUpdateListener(SafeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment.loggedUserName)) {
            fragment.toastAction.makeToast(
                    fragment.getContext().getResources().getString(R.string.gesture_update_no_logged_user));
        } else {
            // Stored on the fragment because the confirm and cancel listeners read the dialog from
            // there, not from this listener.
            fragment.gesturePasswordDialog = new GesturePasswordDialog(fragment.getContext());
            fragment.gesturePasswordDialog.setConfirmClickListener(new GestureVerifyListener(this));
            fragment.gesturePasswordDialog.setCancelClickListener(new DismissGestureListener(this));
            // Languages other than "zh" get a space after the prefix; under "zh" the prefix, name
            // and suffix are joined with no space.
            String locale = Locale.getDefault().getLanguage().equals("zh") ? "zh" : "en";
            if (locale == "en") {
                fragment.gesturePasswordDialog.setPromptText(fragment.getContext().getResources().getString(R.string.gesture_update_prompt_preffix) + " "
                        + fragment.loggedUserName + fragment.getContext().getResources().getString(R.string.gesture_update_prompt_suffix));
            } else {
                fragment.gesturePasswordDialog.setPromptText(fragment.getContext().getResources().getString(R.string.gesture_update_prompt_preffix)
                        + fragment.loggedUserName + fragment.getContext().getResources().getString(R.string.gesture_update_prompt_suffix));
            }
            fragment.gesturePasswordDialog.show();
        }
    }

}
