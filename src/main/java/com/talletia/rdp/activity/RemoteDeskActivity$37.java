/*
 * Touch listener that dismisses the custom popup as soon as any touch arrives. It removes the
 * view, clears popwindowView, resets isshowpopupwindow, and consumes the event by returning true.
 */
package com.talletia.rdp.activity;

import android.view.MotionEvent;
import android.view.View;

class RemoteDeskActivity$37
  implements View.OnTouchListener
{
  final RemoteDeskActivity activity;
  final View popupView;

  RemoteDeskActivity$37(RemoteDeskActivity paramRemoteDeskActivity, View paramView)
  {
    this.activity = paramRemoteDeskActivity;
    this.popupView = paramView;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.activity.TopGroup.removeView(this.popupView);
    this.activity.popwindowView = null;
    this.activity.isshowpopupwindow = false;
    return true;
  }
}
