/*
 * Item click listener for the VPN drop-down. It writes the vpn_Set entry at the clicked position
 * into config_vpnip_et and then dismisses mPopupWindow. The position must match vpn_Set's order,
 * which the adapter uses as its source.
 */
package com.talletia.rdp.activity;

import android.view.View;
import android.widget.AdapterView;

class RemoteDeskActivity$42$1
  implements AdapterView.OnItemClickListener
{
  final RemoteDeskActivity$42 parent;

  RemoteDeskActivity$42$1(RemoteDeskActivity$42 paramParent)
  {
    this.parent = paramParent;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.parent.activity.config_vpnip_et.setText((CharSequence)this.parent.activity.vpn_Set.get(paramInt));
    this.parent.activity.mPopupWindow.dismiss();
  }
}
