/*
 * Animation update listener that drives the two logo images and the login layout from one Float
 * value v per frame. Every offset is multiplied by the screen density. logo1 moves up by v/3 and
 * left by v and shrinks to half size. logo2 moves up by 0.87v and right by v/6.5 and shrinks to 70
 * percent. The login layout moves up by v. For example, with v = 100 and density 2,
 * loginLayout.translationY is -200 px and logo1's translationX is -200 px. The animator must
 * produce Float values, or the casts throw.
 */
package com.talletia.rdp.activity;

import android.animation.ValueAnimator;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

class RemoteDeskActivity$29
  implements ValueAnimator.AnimatorUpdateListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$29(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    ImageView localImageView1 = this.activity.logo1;
    float f1 = -this.activity.density;
    localImageView1.setTranslationY(((Float)paramValueAnimator.getAnimatedValue()).floatValue() * f1 / 3.0F);
    ImageView localImageView2 = this.activity.logo1;
    float f2 = -this.activity.density;
    localImageView2.setTranslationX(((Float)paramValueAnimator.getAnimatedValue()).floatValue() * f2);
    // Scale falls linearly with v: v = 0 gives 1.0 and v = 100 gives 0.5 here. logo2's 0.3 factor
    // gives 0.7 at v = 100.
    this.activity.logo1.setScaleX(1.0F - ((Float)paramValueAnimator.getAnimatedValue()).floatValue() / 100.0F * 0.5F);
    this.activity.logo1.setScaleY(1.0F - ((Float)paramValueAnimator.getAnimatedValue()).floatValue() / 100.0F * 0.5F);
    ImageView localImageView3 = this.activity.logo2;
    float f3 = -this.activity.density;
    localImageView3.setTranslationY(((Float)paramValueAnimator.getAnimatedValue()).floatValue() * f3 * 0.87F);
    ImageView localImageView4 = this.activity.logo2;
    float f4 = this.activity.density;
    localImageView4.setTranslationX(((Float)paramValueAnimator.getAnimatedValue()).floatValue() * f4 / 6.5F);
    this.activity.logo2.setScaleX(1.0F - ((Float)paramValueAnimator.getAnimatedValue()).floatValue() / 100.0F * 0.3F);
    this.activity.logo2.setScaleY(1.0F - ((Float)paramValueAnimator.getAnimatedValue()).floatValue() / 100.0F * 0.3F);
    LinearLayout localLinearLayout = this.activity.loginLayout;
    float f5 = -this.activity.density;
    localLinearLayout.setTranslationY(((Float)paramValueAnimator.getAnimatedValue()).floatValue() * f5);
    // Logs every frame's value under the tag "update".
    Log.i("update", ((Float)paramValueAnimator.getAnimatedValue()).toString());
  }
}
