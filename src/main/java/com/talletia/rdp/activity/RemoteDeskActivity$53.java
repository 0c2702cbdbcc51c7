/*
 * PopupWindow dismiss listener that clears isshowpopupwindow however the window closes, including
 * outside touches.
 */
package com.talletia.rdp.activity;

import android.widget.PopupWindow;

class RemoteDeskActivity$53
  implements PopupWindow.OnDismissListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$53(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onDismiss()
  {
    this.activity.isshowpopupwindow = false;
  }
}
