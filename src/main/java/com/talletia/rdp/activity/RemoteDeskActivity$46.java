/*
 * Click listener that closes the custom popup. It removes the view from TopGroup and resets
 * popwindowView and isshowpopupwindow in the same way as the other close handlers.
 */
package com.talletia.rdp.activity;

import android.view.View;

class RemoteDeskActivity$46
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;
  final View popupView;

  RemoteDeskActivity$46(RemoteDeskActivity paramRemoteDeskActivity, View paramView)
  {
    this.activity = paramRemoteDeskActivity;
    this.popupView = paramView;
  }

  public void onClick(View paramView)
  {
    this.activity.TopGroup.removeView(this.popupView);
    this.activity.popwindowView = null;
    this.activity.isshowpopupwindow = false;
  }
}
