/*
 * On ACTION_OUTSIDE or ACTION_UP while the PathMenu is open, toggles it shut and consumes the
 * event.
 */
package com.talletia.rdp.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.talletia.rdp.view.PathMenuState;

/** A touch on the open PathMenu away from its items closes it. */
class PathMenuTouchListener implements View.OnTouchListener {
	private final V2SessionActivity activity;

	PathMenuTouchListener(V2SessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_UP) {
			if (activity.pathMenu.getState() == PathMenuState.OPEN) {
				activity.pathMenu.toggle();
				return true;
			}
		}
		// Other actions and a closed menu fall through as false, so the touch is not consumed
		// here.
		return false;
	}
}
