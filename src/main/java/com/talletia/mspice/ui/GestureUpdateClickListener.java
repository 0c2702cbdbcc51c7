/*
 * Handles a tap on the gesture update item of the security screen. Without a logged-in user it
 * shows a toast through the activity's toastAction. Otherwise it creates a password dialog on the
 * activity and attaches GestureUpdateConfirmListener and GestureUpdateCancelListener. It then sets
 * a prompt built from string resources and the user name, and shows the dialog.
 */
package com.talletia.mspice.ui;

import android.text.TextUtils;
import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.view.GesturePasswordDialog;

import java.util.Locale;

class GestureUpdateClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    GestureUpdateClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.userName)) {
            activity.toastAction.makeToast(activity.getResources().getString(
                    R.string.gesture_update_no_logged_user));
        } else {
            // Each tap replaces any earlier dialog on the activity. The confirm and cancel
            // listeners read this one back through owner.activity.tipDialog.
            activity.tipDialog = new GesturePasswordDialog(activity);
            activity.tipDialog.setConfirmListener(new GestureUpdateConfirmListener(this));
            activity.tipDialog.setCancelListener(new GestureUpdateCancelListener(this));
            String language = Locale.getDefault().getLanguage();
            // Only a zh default language stays zh; anything else, including a null language,
            // becomes en. The en prompt puts a space before the user name.
            language = (language != null && language.equals("zh") ? "zh" : "en");
            if (language == "en") {
                activity.tipDialog
                        .setPromptText(activity.getResources().getString(
                                R.string.gesture_update_prompt_preffix)
                                + " "
                                + activity.userName
                                + activity.getResources().getString(
                                R.string.gesture_update_prompt_suffix));
            } else {
                activity.tipDialog
                        .setPromptText(activity.getResources().getString(
                                R.string.gesture_update_prompt_preffix)
                                + activity.userName
                                + activity.getResources().getString(
                                R.string.gesture_update_prompt_suffix));
            }

            activity.tipDialog.show();
        }

    }
}
