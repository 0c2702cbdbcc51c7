package com.talletia.rdp.activity;

import android.animation.Animator;

/**
 * Animator listener that makes listImage unclickable from the start of an animation until it ends,
 * so taps on it do nothing while the animation runs.
 */
class RemoteDeskActivity$30
  implements Animator.AnimatorListener
{
  final RemoteDeskActivity activity;

  RemoteDeskActivity$30(RemoteDeskActivity paramRemoteDeskActivity)
  {
    this.activity = paramRemoteDeskActivity;
  }

  /**
   * Left empty because a cancelled Animator still receives onAnimationEnd, which restores
   * clickability.
   */
  public void onAnimationCancel(Animator paramAnimator)
  {
  }

  public void onAnimationEnd(Animator paramAnimator)
  {
    this.activity.listImage.setClickable(true);
  }

  public void onAnimationRepeat(Animator paramAnimator)
  {
  }

  public void onAnimationStart(Animator paramAnimator)
  {
    this.activity.listImage.setClickable(false);
  }
}
