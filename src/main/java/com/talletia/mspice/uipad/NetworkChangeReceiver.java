/*
 * Connectivity receiver for the gesture unlock screen. Each CONNECTIVITY_CHANGE broadcast
 * increments the activity's networkChangeCount. From the second one on, it resets the tip to the
 * checking state and registers those resources for skinning. Other actions are ignored.
 */
package com.talletia.mspice.uipad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talletia.mobile.R;

class NetworkChangeReceiver extends BroadcastReceiver
{
    final GestureVerifyPadActivity activity;

    NetworkChangeReceiver(GestureVerifyPadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            activity.networkChangeCount++;
            Log.d("GestureVerifyPadA", "网络状态已经改变:" + activity.networkChangeCount);
            // The first delivery changes nothing. For example, count 1 leaves the tip as is, while
            // counts 2 and up show the spinning webget icon and the checking text.
            if (activity.networkChangeCount > 1)
            {
                activity.tipImage.setBackgroundResource(R.drawable.iconlogin_webget);
                activity.tipImage.startAnimation(activity.tipAnimation);
                activity.tipText.setText(activity.getResources().getString(R.string.net_checking));
                activity.tipText.setTextColor(activity.getResources().getColor(R.color.gesture_ignore_nomal));

                activity.dynamicAddSkinEnableView(activity.tipImage, "background", R.drawable.iconlogin_webget);
                activity.dynamicAddSkinEnableView(activity.tipText, "textColor", R.color.gesture_ignore_nomal);

            }
        }
    }
}
