/*
 * Displays a short fixed-text toast in Chinese over ShareActivity whenever the bound view is
 * clicked.
 */
package com.talletia.mspice.ui;

import android.view.View;
import android.widget.Toast;

class ShareWeixinTipListener implements View.OnClickListener {
    final ShareActivity shareActivity;

    ShareWeixinTipListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(shareActivity, "分享到微信", Toast.LENGTH_SHORT).show();
    }
}
