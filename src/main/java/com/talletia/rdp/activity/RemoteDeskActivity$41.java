/*
 * Click listener that shows the saved irai addresses as a drop-down under config_iraiip_et, and
 * does nothing when irai_Set is null or empty. It fills an AddressListAdapter (mode 2) from
 * irai_Set and opens a focusable PopupWindow that is 181.3 dp wide (362 px at density 2) with
 * wrap-content height (-2). The window is stored in mPopupWindow so the item listener can dismiss
 * it. A background drawable is set because older Android versions only dismiss on outside touches
 * when one is present. The -3 px offset lets the list overlap the field slightly.
 */
package com.talletia.rdp.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talletia.mobile.R;
import com.talletia.rdp.adapter.AddressListAdapter;

class RemoteDeskActivity$41
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$41(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onClick(View paramView)
  {
    if ((this.activity.irai_Set != null) && (this.activity.irai_Set.size() != 0))
    {
      View localView = this.activity.getLayoutInflater().inflate(R.layout.irai_options, null);
      ListView localListView = (ListView)localView.findViewById(R.id.list_irai);
      AddressListAdapter localAddressListAdapter = new AddressListAdapter(this.activity, this.activity.irai_Set, 2);
      localListView.setAdapter(localAddressListAdapter);
      localListView.setOnItemClickListener(new RemoteDeskActivity$41$1(this));
      this.activity.mPopupWindow = new PopupWindow(localView, (int)(181.3D * this.activity.density), -2, true);
      this.activity.mPopupWindow.setOutsideTouchable(true);
      this.activity.mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
      this.activity.mPopupWindow.showAsDropDown(this.activity.config_iraiip_et, 0, -3);
    }
  }
}
