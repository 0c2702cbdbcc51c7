package com.talletia.rdp.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/** Animators of the login screens. */
public class ViewAnimationUtil {

	/** Fades the first view out while the second fades in. */
	public static ValueAnimator createCrossFadeAnimator(final View first, final View second) {
		ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				first.setAlpha(1 - value);
				second.setAlpha(value);
			}
		});
		return animator;
	}

	/**
	 * Runs 0..100 (dp): the big logo moves up and left and shrinks to half, the small logo moves
	 * up and shrinks to 0.7, and the login form rises by the full value.
	 */
	public static ValueAnimator createLogoShrinkAnimator(final View logo1, final View logo2, final View loginLayout,
			Animator.AnimatorListener listener) {
		final float density = logo1.getResources().getDisplayMetrics().density;
		ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 100.0f);
		animator.setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				logo1.setTranslationY(value * -density / 3.0f);
				logo1.setTranslationX(value * -density);
				logo1.setScaleX(1.0f - value / 100.0f * 0.5f);
				logo1.setScaleY(1.0f - value / 100.0f * 0.5f);
				logo2.setTranslationY(value * -density * 0.87f);
				logo2.setTranslationX(value * density / 6.5f);
				logo2.setScaleX(1.0f - value / 100.0f * 0.3f);
				logo2.setScaleY(1.0f - value / 100.0f * 0.3f);
				loginLayout.setTranslationY(value * -density);
			}
		});
		if (listener != null) {
			animator.addListener(listener);
		}
		return animator;
	}

	/** Fade-in of a drop-down; TopPopupView sets its target. */
	public static ObjectAnimator createPopupFadeAnimator() {
		ObjectAnimator animator = new ObjectAnimator();
		animator.setDuration(300);
		animator.setPropertyName("alpha");
		animator.setFloatValues(0.0f, 1.0f);
		return animator;
	}
}
