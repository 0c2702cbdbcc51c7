/*
 * Click listener that passes 50 to the activity's setResolution. Its sibling listeners pass 100
 * and 75.
 */
package com.talletia.rdp.activity;

import android.view.View;

class RemoteDeskActivity$49
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$49(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.setResolution(50);
  }
}
