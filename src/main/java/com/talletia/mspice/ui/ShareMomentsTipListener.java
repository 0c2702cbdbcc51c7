/*
 * On each click of the bound view, a short toast with a fixed Chinese label appears over
 * ShareActivity.
 */
package com.talletia.mspice.ui;

import android.view.View;
import android.widget.Toast;

class ShareMomentsTipListener implements View.OnClickListener {
    final ShareActivity shareActivity;

    ShareMomentsTipListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(shareActivity, "分享到微信朋友圈", Toast.LENGTH_SHORT).show();
    }
}
