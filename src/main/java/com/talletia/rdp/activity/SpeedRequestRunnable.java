/*
 * Picks which speed request RemoteDeskActivity sends: sendSpeedRequest when the zte_remote
 * preference irai_vpn is true or absent, otherwise sendInnerSpeedRequest.
 */
package com.talletia.rdp.activity;

class SpeedRequestRunnable
  implements Runnable
{
  final SpeedCheckRunnable this$1;

  SpeedRequestRunnable(SpeedCheckRunnable runnable)
  {
    this.this$1 = runnable;
  }

  @Override
  public void run()
  {
    if (this.this$1.this$0.getSharedPreferences("zte_remote", 0).getBoolean("irai_vpn", true))
      this.this$1.this$0.sendSpeedRequest();
    else
      this.this$1.this$0.sendInnerSpeedRequest();
  }
}
