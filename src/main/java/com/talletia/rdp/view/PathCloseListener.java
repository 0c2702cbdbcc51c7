/*
 * When a PathMenu item's closing animation ends, sets that item to GONE, so the closed item takes
 * no layout space and gets no taps.
 */
package com.talletia.rdp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides a PathMenu item when its closing move ends. */
class PathCloseListener extends AnimatorListenerAdapter {
	private final PathMenu menu;
	private final View child;

	PathCloseListener(PathMenu menu, View child) {
		this.menu = menu;
		this.child = child;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		child.setVisibility(View.GONE);
	}
}
