/*
 * Animation update listener that moves four views as one group: the two netspeed text views and
 * the two smallperson images. Each frame sets all four translationY values to the same amount, the
 * animated Float value times the screen density. For example, a value of 20 at density 3 shifts
 * each view 60 px down, and negative values move them up. Because all four use the same formula,
 * they never drift apart. The animator must supply Float values, or the cast throws.
 */
package com.talletia.rdp.activity;

import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.TextView;

class RemoteDeskActivity$31
  implements ValueAnimator.AnimatorUpdateListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$31(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    TextView localTextView1 = this.activity.netspeed;
    float f1 = this.activity.density;
    localTextView1.setTranslationY(((Float)paramValueAnimator.getAnimatedValue()).floatValue() * f1);
    TextView localTextView2 = this.activity.netspeed2;
    float f2 = this.activity.density;
    localTextView2.setTranslationY(((Float)paramValueAnimator.getAnimatedValue()).floatValue() * f2);
    ImageView localImageView1 = this.activity.smallperson;
    float f3 = this.activity.density;
    localImageView1.setTranslationY(((Float)paramValueAnimator.getAnimatedValue()).floatValue() * f3);
    ImageView localImageView2 = this.activity.smallperson2;
    float f4 = this.activity.density;
    localImageView2.setTranslationY(((Float)paramValueAnimator.getAnimatedValue()).floatValue() * f4);
  }
}
