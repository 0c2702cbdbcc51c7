/*
 * Click listener that first dismisses the name list, so it does not stay open underneath, then
 * builds the About view and shows it through showPopupwindow.
 */
package com.talletia.rdp.activity;

import android.view.View;

class RemoteDeskActivity$5
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$5(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.nameListDismiss3();
    View localView = this.activity.createAboutView();
    this.activity.showPopupwindow(localView);
  }
}
