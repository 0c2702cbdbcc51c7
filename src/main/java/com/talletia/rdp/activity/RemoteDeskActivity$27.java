/*
 * Dialog button listener that finishes the whole activity rather than only closing the dialog, so
 * pressing it leaves this screen.
 */
package com.talletia.rdp.activity;

import android.content.DialogInterface;

class RemoteDeskActivity$27
  implements DialogInterface.OnClickListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$27(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.finish();
  }
}
