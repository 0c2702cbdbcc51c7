// Stand-in for the native-backed SPICE viewer (com.drasano.bVNC.input): sends key presses of the
// session screen's buttons to the SPICE client and remembers which keys are held, so that they
// can all be released together. keyboardVisible tracks the soft keyboard.
package com.drasano.bVNC.input;

import android.view.KeyEvent;

import com.drasano.bVNC.RemoteCanvasActivity;
import com.drasano.bVNC.SpiceCommunicator;

import java.util.LinkedHashSet;
import java.util.Set;

public class KeyEventSender {
	public boolean keyboardVisible;

	private final Set<Integer> heldKeys = new LinkedHashSet<Integer>();

	public void sendKeyDown(int keyCode, KeyEvent event) {
		heldKeys.add(keyCode);
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			RemoteCanvasActivity.updateArrowKeyState(keyCode);
		}
		SpiceCommunicator spice = SpiceCommunicator.getSpiceInstance();
		if (spice != null) {
			spice.sendKeyEvent(true, keyCode);
		}
	}

	public void releaseKeys() {
		SpiceCommunicator spice = SpiceCommunicator.getSpiceInstance();
		for (int keyCode : heldKeys) {
			if (spice != null) {
				spice.sendKeyEvent(false, keyCode);
			}
		}
		heldKeys.clear();
	}
}
