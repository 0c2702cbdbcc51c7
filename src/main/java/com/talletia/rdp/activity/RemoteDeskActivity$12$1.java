/*
 * Runs on the UI thread once RemoteDeskActivity$12 has posted it, and gives the activity's
 * nameText focus.
 */
package com.talletia.rdp.activity;

class RemoteDeskActivity$12$1
  implements Runnable
{
  final RemoteDeskActivity$12 this$1;

  RemoteDeskActivity$12$1(RemoteDeskActivity$12 thread)
  {
    this.this$1 = thread;
  }

  @Override
  public void run()
  {
    this.this$1.this$0.nameText.setFocus(true);
  }
}
