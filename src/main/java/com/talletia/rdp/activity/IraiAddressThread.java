/*
 * Same resolve-then-109 steps as IraiAddressAfterVpnThread, reaching the activity directly rather
 * than through the handler; a failed lookup is only logged, and IPAddress_IRAI keeps its old
 * value.
 */
package com.talletia.rdp.activity;

import android.util.Log;

class IraiAddressThread extends Thread
{
  final RemoteDeskActivity this$0;

  IraiAddressThread(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void run()
  {
    try
    {
      String address = RemoteDeskActivity.GetInetAddress(this.this$0.adsIp);
      Log.d("ERROR", "-----!!!New Thread---  adsIp is :-----" + this.this$0.adsIp);
      Log.d("ERROR", "-----!!!New Thread--- DNS IPAddress is :-----" + address);
      Log.d("ERROR", "-----!!!New Thread--- IPAddress_IRAI is :-----" + this.this$0.IPAddress_IRAI);
      // Written from this background thread; handler case 109 reads it afterwards.
      this.this$0.IPAddress_IRAI = new String(address);
      Log.d("ERROR", "-----!!!New Thread--- IPAddress_IRAI is :-----" + this.this$0.IPAddress_IRAI);
      new SendRequestData(this.this$0.mHandler, "", 109);
    }
    catch (Exception e)
    {
      Log.e("---Exception when GetInetAddress：", e.toString());
    }
  }
}
