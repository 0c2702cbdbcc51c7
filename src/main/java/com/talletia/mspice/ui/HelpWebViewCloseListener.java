/*
 * Closes HelpWebViewActivity by finishing it on any click of the view this listener is attached
 * to.
 */
package com.talletia.mspice.ui;

import android.view.View;

class HelpWebViewCloseListener implements View.OnClickListener {

    final HelpWebViewActivity activity;
    HelpWebViewCloseListener(HelpWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
