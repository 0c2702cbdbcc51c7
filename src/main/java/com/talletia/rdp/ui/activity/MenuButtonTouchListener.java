package com.talletia.rdp.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Dragging the menu button moves the menu up or down; a plain tap is left to the menu (it opens
 * the menu).
 */
class MenuButtonTouchListener implements View.OnTouchListener {
	private final V2SessionActivity activity;
	private float downY;

	MenuButtonTouchListener(V2SessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			int dy = (int) (event.getRawY() - downY);
			if (Math.abs(dy) > ViewConfiguration.get(activity).getScaledTouchSlop()) {
				activity.handler.obtainMessage(MenuHandler.MSG_SCROLL, dy, 0).sendToTarget();
				return true;
			}
			break;
		}
		return false;
	}
}
