package com.talletia.rdp.view;

import android.animation.ValueAnimator;
import android.view.View;

/** Small size bounce of a DeskMenu item once it has arrived. */
class BounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final DeskMenu menu;
	private final View child;

	BounceUpdateListener(DeskMenu menu, View child) {
		this.menu = menu;
		this.child = child;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float scale = 1F + 0.1F * (Float) animation.getAnimatedValue();
		child.setScaleX(scale);
		child.setScaleY(scale);
	}
}
