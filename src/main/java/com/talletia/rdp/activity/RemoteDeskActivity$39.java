/*
 * Click listener that switches to VPN mode. It acts only while flagremember_vpn is false, setting
 * the flag and then calling showVpnConf(true), so repeated clicks do nothing.
 */
package com.talletia.rdp.activity;

import android.view.View;

class RemoteDeskActivity$39
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$39(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onClick(View paramView)
  {
    if (!this.activity.flagremember_vpn)
    {
      this.activity.flagremember_vpn = true;
      this.activity.showVpnConf(true);
    }
  }
}
