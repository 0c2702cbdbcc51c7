/*
 * Click listener that calls the activity's setOrientation with 0. A sibling listener passes 1 for
 * the other choice.
 */
package com.talletia.rdp.activity;

import android.view.View;

class RemoteDeskActivity$50
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$50(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.setOrientation(0);
  }
}
