/*
 * Connectivity broadcast receiver for the gesture verify screen. After each connectivity change
 * past the first, it puts the tip image and text into a network-checking state. It counts
 * broadcasts in the activity's networkChangeCount.
 */
package com.talletia.mspice.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talletia.mobile.R;

class NetworkChangeReceiver extends BroadcastReceiver {

    final GestureVerifyActivity activity;

    NetworkChangeReceiver(GestureVerifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only CONNECTIVITY_CHANGE broadcasts are counted; any other action leaves the count and
        // the views alone.
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            activity.networkChangeCount++;
            Log.d("GestureVerifyActivity", "网络状态已经改变:" + activity.networkChangeCount);
            // Skips the first broadcast (networkChangeCount 1), because a sticky CONNECTIVITY_CHANGE
            // arrives right after registration. networkChangeCount is never reset here.
            if (activity.networkChangeCount > 1) {
                // Each visual change is also registered with dynamicAddSkinEnableView using the
                // same resource: background for the image and textColor for the text.
                activity.tipImage.setBackgroundResource(R.drawable.iconlogin_webget);
                activity.dynamicAddSkinEnableView(activity.tipImage, "background",
                        R.drawable.iconlogin_webget);
                activity.tipImage.startAnimation(activity.rotateAnimation); // 开始动画
                // The checking state stays until other code changes these views; this receiver
                // never restores them.
                activity.tipText.setText(activity.getResources().getString(
                        R.string.net_checking));
                activity.tipText.setTextColor(activity.getResources().getColor(
                        R.color.gesture_ignore_nomal));
                activity.dynamicAddSkinEnableView(activity.tipText, "textColor",
                        R.color.gesture_ignore_nomal);
            }
        }

    }
}
