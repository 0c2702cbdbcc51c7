/*
 * Shows a short toast with fixed Chinese text over ShareActivity each time the bound view is
 * clicked.
 */
package com.talletia.mspice.ui;

import android.view.View;
import android.widget.Toast;

class ShareMomentsClickListener implements View.OnClickListener {
    final ShareActivity shareActivity;

    ShareMomentsClickListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(shareActivity, "分享到微信朋友圈", Toast.LENGTH_SHORT).show();
    }
}
