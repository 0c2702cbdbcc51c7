/*
 * Dialog button listener that cancels the dialog it is attached to and leaves the activity open
 * and otherwise untouched.
 */
package com.talletia.rdp.activity;

import android.content.DialogInterface;

class RemoteDeskActivity$26
  implements DialogInterface.OnClickListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$26(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
