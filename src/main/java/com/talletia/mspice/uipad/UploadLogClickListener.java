/*
 * Starts a log upload by broadcasting an UploadLog intent with type 2. Before that it greys and
 * disables the button, so it cannot be pressed again until UploadLogResultHandler re-enables it on
 * a result.
 */
package com.talletia.mspice.uipad;

import android.content.Intent;
import android.view.View;

import com.talletia.mobile.R;

class UploadLogClickListener implements View.OnClickListener {
	
	final UploadLogPage page;

    UploadLogClickListener(UploadLogPage paramUploadLogFragment) {
       page = paramUploadLogFragment;
    }

    @Override
    public void onClick(View paramView) {
       page.uploadButton.setBackgroundColor(page.rootView
                .getResources().getColor(R.color.fun_setting_title_bg));
       page.uploadButton.setEnabled(false);
        Intent intent = new Intent("com.talletia.usmartview.qoe.UploadLog");
        intent.putExtra("type", 2);
        page.activity.sendBroadcast(intent);
    }
}
