/*
 * Dialog button listener that opens the system Wi-Fi settings screen with the
 * android.settings.WIFI_SETTINGS intent action; it does not call dismiss itself.
 */
package com.talletia.rdp.activity;

import android.content.DialogInterface;
import android.content.Intent;

class RemoteDeskActivity$16 implements DialogInterface.OnClickListener
{
  final RemoteDeskActivity this$0;

  RemoteDeskActivity$16(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.this$0.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
  }
}
