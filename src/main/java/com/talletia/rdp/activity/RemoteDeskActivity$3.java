/*
 * Click listener that toggles the name list: it shows the list when isNamelistshow is false and
 * dismisses it otherwise. The flag itself is not changed here.
 */
package com.talletia.rdp.activity;

import android.view.View;

class RemoteDeskActivity$3
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$3(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onClick(View paramView)
  {
    if (!this.activity.isNamelistshow)
      this.activity.nameListShow();
    else
      this.activity.nameListDismiss();
  }
}
