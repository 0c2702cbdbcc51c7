/*
 * Makes the right arrow button act as a held key. A press gives haptic feedback, shows the pressed
 * image and sends a key-down; a release restores the image and releases the keys.
 */
package com.drasano.bVNC;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.drasano.android.bc.BCFactory;
import com.drasano.bVNC.input.KeyEventSender;
import com.talletia.mobile.R;

class RightKeyTouchListener implements View.OnTouchListener {

	final RemoteCanvasActivity activity;

	RightKeyTouchListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		boolean used = false;
		KeyEventSender k = activity.canvas.getKeyEventSender();
		// Only down and up events are consumed; moves and all other actions return false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			used = true;
			BCFactory.getInstance().getBCHaptic()
					.performLongPressHaptic(activity.canvas);
			activity.rightKeyButton
					.setBackgroundResource(R.drawable.keyright_on);
			k.sendKeyDown(
					KeyEvent.KEYCODE_DPAD_RIGHT,
					new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_RIGHT));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			used = true;
			activity.rightKeyButton.setBackgroundResource(R.drawable.keyright);
			// A release resets the shared arrow key state to 0 and releases every held key, not
			// just right.
			RemoteCanvasActivity.updateArrowKeyState(0);
			k.releaseKeys();
		}

		return used;
	}
}
