/*
 * Run as a thread, it resolves the VPN host named by preference vpn_adIp, or the configured
 * default. It keeps the result in IPAddress_VPN, then creates a SendRequestData for mHandler with
 * code 108.
 */
package com.talletia.rdp.activity;

import android.util.Log;

import com.talletia.mobile.R;

class VpnAddressThread extends Thread
{
  final RemoteDeskActivity this$0;

  VpnAddressThread(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void run()
  {
    try
    {
      String address = RemoteDeskActivity.GetInetAddress(this.this$0.sharedPreferences.getString("vpn_adIp", this.this$0.getString(R.string.config_rdp_vpn_addr)));
      Log.d("ERROR", "-----!!!New Thread--- DNS IPAddress is :-----" + address);
      this.this$0.IPAddress_VPN = new String(address);
      Log.d("ERROR", "-----!!!New Thread--- IPAddress_VPN is :-----" + this.this$0.IPAddress_VPN);
      new SendRequestData(this.this$0.mHandler, "", 108);
    }
    catch (Exception e)
    {
      // Any failure, such as a null address reaching new String, is only logged, and IPAddress_VPN
      // keeps its old value.
      Log.e("---Exception when GetInetAddress：", e.toString());
    }
  }
}
