/*
 * Click listener that saves the display settings and closes the popup. It stores the activity's
 * current resolutionValue and orientation as strings, so a value of 75 is saved as "75", under
 * "resolution" and "orientation", and commits them synchronously. Only then is the popup removed
 * from TopGroup and the popup fields reset.
 */
package com.talletia.rdp.activity;

import android.content.SharedPreferences;
import android.view.View;

class RemoteDeskActivity$52
  implements View.OnClickListener
{
  final RemoteDeskActivity activity;
  final View popupView;

  RemoteDeskActivity$52(RemoteDeskActivity paramRemoteDeskActivity, View paramView)
  {
    this.activity = paramRemoteDeskActivity;
    this.popupView = paramView;
  }

  public void onClick(View paramView)
  {
    SharedPreferences.Editor localEditor = this.activity.sharedPreferences.edit();
    localEditor.putString("resolution", "" + this.activity.resolutionValue);
    localEditor.putString("orientation", "" + this.activity.orientation);
    localEditor.commit();
    this.activity.TopGroup.removeView(this.popupView);
    this.activity.popwindowView = null;
    this.activity.isshowpopupwindow = false;
  }
}
