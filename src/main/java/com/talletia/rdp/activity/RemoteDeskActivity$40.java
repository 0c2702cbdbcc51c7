/*
 * Click listener that leaves VPN mode. It acts only while flagremember_vpn is true, clearing the
 * flag and calling showVpnConf(false), so repeated clicks have no further effect.
 */
package com.talletia.rdp.activity;

import android.view.View;

class RemoteDeskActivity$40
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$40(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onClick(View paramView)
  {
    if (this.activity.flagremember_vpn)
    {
      this.activity.flagremember_vpn = false;
      this.activity.showVpnConf(false);
    }
  }
}
