/*
 * Gson type token that keeps the List<AssignRelationBean> element type at runtime, so JSON can be
 * parsed into typed beans.
 */
package com.talletia.rdp.activity;

import com.google.gson.reflect.TypeToken;
import com.talletia.rdp.entity.AssignRelationBean;

import java.util.List;

class RemoteDeskActivity$21 extends TypeToken<List<AssignRelationBean>>
{
  final RemoteDeskActivity this$0;

  RemoteDeskActivity$21(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }
}
