package com.talletia.rdp.activity;

class RemoteDeskActivity$11$1
  implements Runnable
{
  final RemoteDeskActivity$11 this$1;

  RemoteDeskActivity$11$1(RemoteDeskActivity$11 runnable)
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
