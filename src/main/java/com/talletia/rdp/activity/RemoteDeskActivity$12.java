/*
 * Worker thread that waits 150 ms and then asks the UI thread to focus nameText.
 */
package com.talletia.rdp.activity;

class RemoteDeskActivity$12 extends Thread
{
  final RemoteDeskActivity this$0;

  RemoteDeskActivity$12(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void run()
  {
    // If the sleep fails or is interrupted, the stack trace is printed and the focus request is
    // still posted.
    try
    {
      sleep(150L);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    this.this$0.runOnUiThread(new RemoteDeskActivity$12$1(this));
  }
}
