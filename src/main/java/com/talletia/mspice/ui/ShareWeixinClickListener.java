/*
 * Each click on the bound view pops a short toast with fixed Chinese text over ShareActivity.
 */
package com.talletia.mspice.ui;

import android.view.View;
import android.widget.Toast;

class ShareWeixinClickListener implements View.OnClickListener {
    final ShareActivity shareActivity;

    ShareWeixinClickListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(shareActivity, "分享到微信", Toast.LENGTH_SHORT).show();
    }
}
