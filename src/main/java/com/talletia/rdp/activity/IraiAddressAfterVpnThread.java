/*
 * Resolves the activity's adsIp off the main thread, stores the answer in IPAddress_IRAI, then
 * creates SendRequestData with mHandler and code 109, the handler case that reads IPAddress_IRAI
 * for the login. Handler case 2001 starts it.
 */
package com.talletia.rdp.activity;

import android.util.Log;

class IraiAddressAfterVpnThread extends Thread
{
  final RemoteDeskLoginHandler this$1;

  IraiAddressAfterVpnThread(RemoteDeskLoginHandler handler)
  {
    this.this$1 = handler;
  }

  @Override
  public void run()
  {
    try
    {
      String address = RemoteDeskActivity.GetInetAddress(this.this$1.this$0.adsIp);
      Log.d("ERROR", "-----!!!New Thread---  adsIp is :-----" + this.this$1.this$0.adsIp);
      Log.d("ERROR", "-----!!!New Thread--- DNS IPAddress is :-----" + address);
      Log.d("ERROR", "-----!!!New Thread--- IPAddress_IRAI is :-----" + this.this$1.this$0.IPAddress_IRAI);
      // A null answer throws here, so nothing is sent.
      this.this$1.this$0.IPAddress_IRAI = new String(address);
      Log.d("ERROR", "-----!!!New Thread--- IPAddress_IRAI is :-----" + this.this$1.this$0.IPAddress_IRAI);
      new SendRequestData(this.this$1.this$0.mHandler, "", 109);
    }
    catch (Exception e)
    {
      Log.e("---Exception when GetInetAddress：", e.toString());
    }
  }
}
