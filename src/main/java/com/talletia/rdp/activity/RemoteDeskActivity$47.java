/*
 * Click listener that passes 100 to the activity's setResolution. Its sibling listeners pass 75
 * and 50.
 */
package com.talletia.rdp.activity;

import android.view.View;

class RemoteDeskActivity$47
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$47(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.setResolution(100);
  }
}
