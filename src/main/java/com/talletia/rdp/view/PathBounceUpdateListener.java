package com.talletia.rdp.view;

import android.animation.ValueAnimator;
import android.view.View;

/** Small size bounce of a PathMenu item once it has arrived. */
class PathBounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final PathMenu menu;
	private final View child;

	PathBounceUpdateListener(PathMenu menu, View child) {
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
