/*
 * Gson type token that keeps the List<GetAllAppBean> element type at runtime, so JSON can be
 * parsed into typed beans.
 */
package com.talletia.rdp.activity;

import com.google.gson.reflect.TypeToken;
import com.talletia.rdp.entity.GetAllAppBean;

import java.util.List;

class RemoteDeskActivity$22 extends TypeToken<List<GetAllAppBean>>
{
  final RemoteDeskActivity this$0;

  RemoteDeskActivity$22(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }
}
