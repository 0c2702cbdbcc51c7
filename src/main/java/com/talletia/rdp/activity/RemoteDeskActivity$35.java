/*
 * Animation update listener that sets VpnIpLayout's height to a percentage i of 78.6 dp, with the
 * result cut down to whole pixels. For example, i = 50 at density 2 gives 2 × 78.6 × 50 / 100 =
 * 78.6, which becomes 78 px. i = 0 collapses the layout. The value must be an Integer.
 */
package com.talletia.rdp.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class RemoteDeskActivity$35
  implements ValueAnimator.AnimatorUpdateListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$35(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    int i = ((Integer)paramValueAnimator.getAnimatedValue()).intValue();
    ViewGroup.LayoutParams localLayoutParams = this.activity.VpnIpLayout.getLayoutParams();
    localLayoutParams.height = (int)(this.activity.density * 78.6D * i / 100.0D);
    this.activity.VpnIpLayout.setLayoutParams(localLayoutParams);
  }
}
