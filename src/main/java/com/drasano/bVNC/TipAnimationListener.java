/*
 * When the tip animation ends, clears it from the tip view and sets the view's x to its current
 * value; start and repeat do nothing.
 */
package com.drasano.bVNC;

import android.view.animation.Animation;

class TipAnimationListener implements Animation.AnimationListener {

	final RemoteCanvasActivity activity;

	TipAnimationListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		activity.tipView.clearAnimation();
		activity.tipView.setX(activity.tipView.getX());
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
