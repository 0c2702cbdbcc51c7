/*
 * Closes the open DeskMenu on an outside touch or a lifted finger and consumes that event.
 */
package com.talletia.rdp.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.talletia.rdp.view.DeskMenuState;

/** A touch on the open DeskMenu away from its items closes it. */
class DeskMenuTouchListener implements View.OnTouchListener {
	private final V2SessionActivity activity;

	DeskMenuTouchListener(V2SessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_UP) {
			if (activity.deskMenu.getState() == DeskMenuState.OPEN) {
				activity.deskMenu.toggle();
				return true;
			}
		}
		// Returning false in every other case, including a closed menu, leaves the event to the
		// view's normal handling.
		return false;
	}
}
