package com.talletia.rdp.view;

import android.animation.ValueAnimator;
import android.view.View;

/** Turns the menu button of the DeskMenu by up to 45 degrees as it opens. */
class OpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final DeskMenu menu;
	private final View button;

	OpenUpdateListener(DeskMenu menu, View button) {
		this.menu = menu;
		this.button = button;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		button.setRotation((Float) animation.getAnimatedValue() * 45F);
	}
}
