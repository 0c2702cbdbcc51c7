/*
 * Controls a popup view inside a FrameLayout: show adds it to the parent once and plays the
 * fade-in animator, and dismiss plays the fade-out, or the fade-in in reverse when no fade-out is
 * set. Both animators' end listeners hide the view only when isNeedGone was set by dismiss, so a
 * finished show leaves it visible. setTarget, setParentViewGroup and setFade_in must be called
 * before show or dismiss.
 */
package com.talletia.rdp.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

public class TopPopupView {
	View target = null;

	private FrameLayout parentViewGroup = null;
	private ValueAnimator fade_in = null;
	private ValueAnimator fade_out = null;
	/**
	 * Guards addView, since adding a view that already has a parent throws IllegalStateException.
	 */
	boolean isaddtoparent = false;
	boolean isNeedGone = false;

	/**
	 * The flag is set before starting so that the end listener of whichever animator runs sets the
	 * view to GONE and then clears the flag.
	 */
	public void dismiss() {
		if(null == fade_out){
			isNeedGone = true;
			fade_in.setTarget(target);
			fade_in.reverse();
		}else{
			isNeedGone = true;
			fade_out.setTarget(target);
			fade_out.start();
		}
			
		
	}

	/**
	 * Hides at once without changing isNeedGone or removing the view from its parent.
	 */
	public void dismissWithoutAnimation() {
		target.setVisibility(View.GONE);
		
	}

	public ValueAnimator getFade_in() {
		return fade_in;
	}

	public ValueAnimator getFade_out() {
		return fade_out;
	}

	public FrameLayout getParentViewGroup() {
		return parentViewGroup;
	}

	public View getTarget() {
		return target;
	}

	public void setFade_in(ValueAnimator fade_in) {
		this.fade_in = fade_in;
		fade_in.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if(isNeedGone){
					target.setVisibility(View.GONE);
					isNeedGone =false;
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationStart(Animator animation) {

			}
		});
	}

	public void setFade_out(ValueAnimator fade_out) {
		this.fade_out = fade_out;
		fade_out.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if(isNeedGone){
					target.setVisibility(View.GONE);
					isNeedGone =false;
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationStart(Animator animation) {

			}
		});
	}

	public void setParentViewGroup(FrameLayout parentViewGroup) {
		this.parentViewGroup = parentViewGroup;
	}

	public void setTarget(View target) {
		this.target = target;
	}

	public void show() {
		if (target.getVisibility() != View.VISIBLE) {
			target.setVisibility(View.VISIBLE);
		}
		if (!isaddtoparent) {
			parentViewGroup.addView(target);
			isaddtoparent = true;
		}
		fade_in.setTarget(target);
		fade_in.start();
	}
}
