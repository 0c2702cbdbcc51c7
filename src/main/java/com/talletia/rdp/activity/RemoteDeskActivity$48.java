/*
 * Click listener that passes 75 to the activity's setResolution. Its sibling listeners pass 100
 * and 50.
 */
package com.talletia.rdp.activity;

import android.view.View;

class RemoteDeskActivity$48
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$48(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.setResolution(75);
  }
}
