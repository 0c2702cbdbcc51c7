package com.talletia.rdp.view;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;

/**
 * Moves item i of the DeskMenu out along its arc (70 dp radius; first item at 195 degrees, the others
 * 50 degrees apart) as the value runs from 0 to 1.
 */
class MoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final DeskMenu menu;
	private final int index;
	private final View child;

	MoveUpdateListener(DeskMenu menu, int index, View child) {
		this.menu = menu;
		this.index = index;
		this.child = child;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, menu.getResources().getDisplayMetrics());
		double angle = 0.8726646259971648 * index + 3.4033920413889427;
		child.setTranslationX((float) (value * radius * Math.cos(angle)));
		child.setTranslationY((float) (value * radius * Math.sin(angle)));
	}
}
