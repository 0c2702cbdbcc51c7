/*
 * Forwards a click on the bound view to the suggestion activity's submitSuggestion, which does the
 * actual submit work.
 */
package com.talletia.mspice.ui;

import android.view.View;

class SuggestSubmitClickListener implements View.OnClickListener {
    final SuggestActivity suggestActivity;

    SuggestSubmitClickListener(SuggestActivity activity) {
        this.suggestActivity = activity;
    }

    @Override
    public void onClick(View v) {
        suggestActivity.submitSuggestion(); // handle submit suggestion click event
    }
}
