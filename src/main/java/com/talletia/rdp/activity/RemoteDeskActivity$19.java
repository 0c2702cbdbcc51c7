package com.talletia.rdp.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class RemoteDeskActivity$19 implements AdapterView.OnItemClickListener
{
  final RemoteDeskActivity this$0;

  RemoteDeskActivity$19(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The item ID is still read and parsed, but no ID has an action
    switch (Integer.valueOf(((HashMap)this.this$0.msecondGridData.get(position)).get("ID").toString()).intValue())
    {
    default:
      return;
    }
  }
}
