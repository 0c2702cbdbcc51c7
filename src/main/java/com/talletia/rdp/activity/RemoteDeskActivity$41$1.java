/*
 * Item click listener for the irai drop-down. It copies the irai_Set entry at the clicked position
 * into config_iraiip_et and dismisses the shared mPopupWindow. The position indexes irai_Set
 * directly, the same list the adapter shows.
 */
package com.talletia.rdp.activity;

import android.view.View;
import android.widget.AdapterView;

class RemoteDeskActivity$41$1
  implements AdapterView.OnItemClickListener
{
  final RemoteDeskActivity$41 parent;

  RemoteDeskActivity$41$1(RemoteDeskActivity$41 paramParent)
  {
    this.parent = paramParent;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.parent.activity.config_iraiip_et.setText((CharSequence)this.parent.activity.irai_Set.get(paramInt));
    this.parent.activity.mPopupWindow.dismiss();
  }
}
