/*
 * Click handler for the security screen whose onClick has no body, so clicks on a view given it
 * have no effect.
 */
package com.talletia.mspice.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    EmptyClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
