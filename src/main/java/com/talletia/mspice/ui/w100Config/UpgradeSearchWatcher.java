/*
 * Passes the search field's whole current text to W100UpgradeActivity.filter on every edit, so the
 * list follows what is typed; the before and after callbacks do nothing.
 */
package com.talletia.mspice.ui.w100Config;

import android.text.Editable;
import android.text.TextWatcher;

class UpgradeSearchWatcher implements TextWatcher {

    final W100UpgradeActivity activity;

    UpgradeSearchWatcher(W100UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs once per edit, pasted text included.
        activity.filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
