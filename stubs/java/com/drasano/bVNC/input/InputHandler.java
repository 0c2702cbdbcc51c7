// Stand-in for the native-backed SPICE viewer (com.drasano.bVNC.input): one input mode of the
// session canvas, named by its menu item id. In touchpad mode a finger moves the pointer by its
// own movement; in the single-handed (mouse) mode the pointer jumps to the finger. The pointer
// is the canvas's own; no pointer events reach a server.
package com.drasano.bVNC.input;

import android.view.MotionEvent;

import com.drasano.bVNC.RemoteCanvas;
import com.talletia.mobile.R;

public class InputHandler {
	private final RemoteCanvas canvas;
	private final int id;
	private float lastX;
	private float lastY;

	public InputHandler(RemoteCanvas canvas, int id) {
		this.canvas = canvas;
		this.id = id;
	}

	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() + canvas.getScrollX();
		float y = event.getY() + canvas.getScrollY();
		if (id == R.id.itemInputTouchpad) {
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				canvas.movePointer((int) (x - lastX), (int) (y - lastY));
			}
		} else if (event.getActionMasked() != MotionEvent.ACTION_UP) {
			canvas.movePointer((int) x - canvas.cursorPosition.x, (int) y - canvas.cursorPosition.y);
		}
		lastX = x;
		lastY = y;
		// Not consumed, so a long press still reaches the canvas's long-click listener.
		return false;
	}
}
