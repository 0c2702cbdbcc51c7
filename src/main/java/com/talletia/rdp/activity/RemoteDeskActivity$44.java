package com.talletia.rdp.activity;

import android.view.MotionEvent;
import android.view.View;

class RemoteDeskActivity$44
  implements View.OnTouchListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$44(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  // Consumes the touch so it does not reach the views below.
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return true;
  }
}
