/*
 * Click listener that calls the activity's setOrientation with 1. A sibling listener passes 0 for
 * the other choice.
 */
package com.talletia.rdp.activity;

import android.view.View;

class RemoteDeskActivity$51
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$51(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.setOrientation(1);
  }
}
