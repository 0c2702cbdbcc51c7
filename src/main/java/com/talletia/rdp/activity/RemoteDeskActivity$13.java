/*
 * Dialog button listener that only closes the dialog it belongs to; which button was pressed is
 * ignored.
 */
package com.talletia.rdp.activity;

import android.content.DialogInterface;

class RemoteDeskActivity$13 implements DialogInterface.OnClickListener
{
  final RemoteDeskActivity this$0;

  RemoteDeskActivity$13(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
