/*
 * Resets both network-speed labels of RemoteDeskActivity to the default value in white and calls
 * netcheckshow. It then posts a SpeedRequestRunnable on mHandler to run about one second later.
 */
package com.talletia.rdp.activity;

import android.util.Log;

import com.talletia.mobile.R;

class SpeedCheckRunnable
  implements Runnable
{
  final RemoteDeskActivity this$0;

  SpeedCheckRunnable(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void run()
  {
    Log.v("RemoteDeskActivity", "Start Runnable ChkSpeed");
    this.this$0.netspeed.setText(this.this$0.getResources().getString(R.string.netspeedvalue));
    // -1 is the ARGB int for opaque white.
    this.this$0.netspeed.setTextColor(-1);
    this.this$0.netspeed2.setText(this.this$0.getResources().getString(R.string.netspeedvalue));
    this.this$0.netspeed2.setTextColor(-1);
    this.this$0.netcheckshow();
    this.this$0.mHandler.postDelayed(new SpeedRequestRunnable(this), 990L);
  }
}
