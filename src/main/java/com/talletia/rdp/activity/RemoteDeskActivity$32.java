package com.talletia.rdp.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true also stops any click listener on the same view from firing.
 */
class RemoteDeskActivity$32
  implements View.OnTouchListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$32(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  // Consumes the touch so it does not reach the views below.
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return true;
  }
}
