/*
 * Task that ends the app by killing its own process, found through Process.myPid, wherever it is
 * run.
 */
package com.talletia.rdp.activity;

import android.os.Process;

class RemoteDeskActivity$23
  implements Runnable
{
  final RemoteDeskActivity this$0;

  RemoteDeskActivity$23(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void run()
  {
    Process.killProcess(Process.myPid());
  }
}
