/*
 * Click handler for the fingerprint switch row in SafeSettingFragment. With no logged-in user it
 * only shows a toast. When the clicked view's tag is true, it builds a GesturePasswordDialog,
 * stores it in the fragment's shared field, attaches FingerprintVerifyListener and
 * DismissFingerprintListener, and shows it. Both child listeners read the dialog back through
 * fragment.gesturePasswordDialog, so that field must be set before show.
 */
package com.talletia.mspice.uipad;

import android.text.TextUtils;
import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.util.ToastUtil;
import com.talletia.mspice.view.GesturePasswordDialog;

import java.util.Locale;

class FingerprintUpdateListener implements View.OnClickListener {

    final SafeSettingFragment fragment;

    FingerprintUpdateListener(SafeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment.loggedUserName)) {
            ToastUtil.show(R.string.gesture_update_no_logged_user);
        } else {
            // A false tag does nothing, so switching fingerprint off is not handled by this
            // listener.
            Boolean isOpen = (Boolean) v.getTag();
            if (isOpen) {
                // Each click replaces any earlier dialog in the fragment's shared field.
                fragment.gesturePasswordDialog = new GesturePasswordDialog(fragment.getContext());
                fragment.gesturePasswordDialog.setConfirmClickListener(new FingerprintVerifyListener(this));
                fragment.gesturePasswordDialog.setCancelClickListener(new DismissFingerprintListener(this));
                // Any default language other than "zh" takes the English path, which puts a space
                // between the prompt prefix and the user name. For user "alice" the prompt is
                // prefix + " alice" + suffix; under "zh" it is prefix + "alice" + suffix.
                String locale = Locale.getDefault().getLanguage().equals("zh") ? "zh" : "en";
                if (locale == "en") {
                    fragment.gesturePasswordDialog.setPromptText(
                            fragment.getContext().getResources().getString(R.string.gesture_update_prompt_preffix) + " "
                                    + fragment.loggedUserName
                                    + fragment.getContext().getResources().getString(R.string.gesture_update_prompt_suffix));
                } else {
                    fragment.gesturePasswordDialog.setPromptText(
                            fragment.getContext().getResources().getString(R.string.gesture_update_prompt_preffix)
                                    + fragment.loggedUserName
                                    + fragment.getContext().getResources().getString(R.string.gesture_update_prompt_suffix));
                }
                fragment.gesturePasswordDialog.setTitleText(fragment.getContext().getString(R.string.open_fingerprint_recognition));
                fragment.gesturePasswordDialog.show();
            }
        }
    }

}
