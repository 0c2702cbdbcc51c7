/*
 * Runnable that calls the activity's netcheckhide on whatever thread runs it. It holds no state
 * other than the activity.
 */
package com.talletia.rdp.activity;

class RemoteDeskActivity$28
  implements Runnable
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$28(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void run()
  {
    this.activity.netcheckhide();
  }
}
