/*
 * Starts UpdateAppService when a dialog button is pressed, passing the app name's string resource
 * id under titleId. It ignores which button was pressed, so any button wired to it starts the
 * service.
 */
package com.talletia.rdp.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.talletia.mobile.R;
import com.talletia.rdp.util.UpdateAppService;

class UpdateConfirmListener implements DialogInterface.OnClickListener
{
  final RemoteDeskActivity this$0;

  UpdateConfirmListener(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(this.this$0, UpdateAppService.class);
    intent.putExtra("titleId", R.string.app_name);
    this.this$0.startService(intent);
  }
}
