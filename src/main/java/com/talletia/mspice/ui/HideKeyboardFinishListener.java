/*
 * Click handler that hides the soft keyboard and then finishes the address list screen through
 * selfFinish.
 */
package com.talletia.mspice.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardFinishListener implements View.OnClickListener {
    private AddressIpListActivity activity;

    HideKeyboardFinishListener(AddressIpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏键盘
        imm.hideSoftInputFromWindow(activity.leftBtn.getWindowToken(), 0);
        // Finishing comes after the hide call, while leftBtn can still supply the window token
        // that the hide call needs.
        activity.selfFinish();
    }
}
