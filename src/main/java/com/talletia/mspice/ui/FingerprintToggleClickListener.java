/*
 * Handles taps on the fingerprint switch of the security screen. With no logged-in user it only
 * shows a toast. Otherwise, when the tapped view's Boolean tag is true, it builds a new password
 * dialog on the activity and wires FingerprintConfirmListener and FingerprintCancelListener to it.
 * It then sets a localized prompt and secondary text and shows the dialog.
 */
package com.talletia.mspice.ui;

import android.text.TextUtils;
import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.util.ToastUtil;
import com.talletia.mspice.view.GesturePasswordDialog;

import java.util.Locale;

class FingerprintToggleClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    FingerprintToggleClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.userName)) {
            ToastUtil.show(R.string.gesture_update_no_logged_user);
        } else {
            // A false tag falls through with no action taken by this handler.
            if ((Boolean) v.getTag()) {
                // The dialog is stored on the activity because the confirm and cancel listeners
                // reach it through owner.activity.tipDialog.
                activity.tipDialog = new GesturePasswordDialog(activity);
                activity.tipDialog.setConfirmListener(new FingerprintConfirmListener(this));
                activity.tipDialog.setCancelListener(new FingerprintCancelListener(this));
                String language = Locale.getDefault().getLanguage();
                // Any default language other than zh maps to en. For example, fr gives en, so the
                // prompt gets a space between the prefix and the user name.
                language = (language != null && language.equals("zh") ? "zh" : "en");
                if (language == "en") {
                    activity.tipDialog
                            .setPromptText(activity.getResources().getString(R.string.gesture_update_prompt_preffix)
                                            + " "
                                            + activity.userName
                                            + activity.getResources().getString(R.string
                                            .gesture_update_prompt_suffix)
                            );
                } else {
                    activity.tipDialog
                            .setPromptText(activity.getResources().getString(R.string.gesture_update_prompt_preffix)
                                            + activity.userName
                                            + activity.getResources().getString(R.string.gesture_update_prompt_suffix)
                            );
                }
                activity.tipDialog.setSecondaryText(activity.getString(R.string.open_fingerprint_recognition));
                activity.tipDialog.show();
            }
        }
    }
}
