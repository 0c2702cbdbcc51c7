/*
 * Touch listener that dismisses the name list through nameListDismiss3 on ACTION_DOWN (action 0).
 * It returns false so the view still gets the touch for its own handling, such as scrolling, and
 * it logs every event.
 */
package com.talletia.rdp.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class RemoteDeskActivity$4
  implements View.OnTouchListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$4(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    Log.i("touchtest", "localscrollview");
    if (paramMotionEvent.getAction() == 0)
    {
      this.activity.nameListDismiss3();
    }
    return false;
  }
}
