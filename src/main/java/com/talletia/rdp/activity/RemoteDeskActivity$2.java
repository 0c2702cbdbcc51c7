/*
 * Turns resize callbacks into what=1 messages for the activity's inputHandler, with arg1 telling
 * whether the height shrank.
 */
package com.talletia.rdp.activity;

import android.os.Message;

import com.freerdp.freerdpcore.presentation.r;

class RemoteDeskActivity$2 implements r
{
  final RemoteDeskActivity this$0;

  RemoteDeskActivity$2(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void OnResize(int width, int height, int oldWidth, int oldHeight)
  {
    // A smaller height gives type 2 (for example 800 against 1200); an equal or larger height
    // gives type 1.
    int resizeType = height < oldHeight ? 2 : 1;
    Message message = new Message();
    message.what = 1;
    message.arg1 = resizeType;
    this.this$0.inputHandler.sendMessage(message);
  }
}
