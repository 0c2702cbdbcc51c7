/*
 * Passes each focus change of the watched view on to the activity's passwordText, forwarding the
 * same gained-or-lost flag through setFocus.
 */
package com.talletia.rdp.activity;

import android.view.View;

class RemoteDeskActivity$10 implements View.OnFocusChangeListener
{
  final RemoteDeskActivity this$0;

  RemoteDeskActivity$10(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    this.this$0.passwordText.setFocus(hasFocus);
  }
}
