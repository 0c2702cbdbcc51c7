/*
 * Closes the suggestion screen. It hides the soft keyboard first, so the keyboard doesn't stay up
 * after the activity finishes.
 */
package com.talletia.mspice.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SuggestCloseClickListener implements View.OnClickListener {
    final SuggestActivity suggestActivity;

    SuggestCloseClickListener(SuggestActivity activity) {
        this.suggestActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hide soft keyboard
        InputMethodManager imm = (InputMethodManager) suggestActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The suggestion layout supplies the window token. HIDE_NOT_ALWAYS keeps a keyboard that
        // was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(suggestActivity.suggestLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Finish the activity
        suggestActivity.selfFinish();
    }
}
