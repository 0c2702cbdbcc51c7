/*
 * When a DeskMenu item's closing animation ends, sets that item to GONE, so the closed item takes
 * no layout space and gets no taps.
 */
package com.talletia.rdp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides a DeskMenu item when its closing move ends. */
class CloseListener extends AnimatorListenerAdapter {
	private final DeskMenu menu;
	private final View child;

	CloseListener(DeskMenu menu, View child) {
		this.menu = menu;
		this.child = child;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		child.setVisibility(View.GONE);
	}
}
