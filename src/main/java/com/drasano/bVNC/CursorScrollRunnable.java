/*
 * Scrolls the canvas down when the remote cursor nears the bottom of the display, then requests a
 * redraw.
 */
package com.drasano.bVNC;

import com.talletia.mspice.util.Logcat;

class CursorScrollRunnable implements Runnable {

	final RemoteCanvas canvas;

	CursorScrollRunnable(final RemoteCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public void run() {
		if (canvas.rfbClient != null) {
			// A null cursor, or one at or before the origin on both axes, counts as unknown, and
			// nothing is redrawn.
			if (canvas.cursorPosition == null
					|| (canvas.cursorPosition.x <= 0 && canvas.cursorPosition.y <= 0)) {
				Logcat.d(RemoteCanvas.TAG, "GetCursorPos failed");
				return;
			}

			int dh = canvas.rfbClient.getDisplayHeight();
			// Integer division: with dh 1000, the edge is 800 and the lift is 600. A cursor at y
			// 450, with full height 2000 over visible height 1000, maps to 900, which is past 800,
			// so toY is 300.
			int scrollEdge = dh / 5 * 4;
			int fullHeight = canvas.getHeight();
			int visibleHeight = canvas.getVisibleHeight();
			int posInFullHeight = visibleHeight == 0 ? 0
					: canvas.cursorPosition.y * fullHeight / visibleHeight;

			// Scroll when the cursor is in the lower fifth of the display
			if (posInFullHeight > scrollEdge) {
				int toY = posInFullHeight - dh / 10 * 6;
				// toY is capped at fullHeight - dh.
				if (toY > fullHeight - dh) {
					toY = fullHeight - dh;
				}

				canvas.smoothScroll(canvas.getScrollX(), canvas.getScrollY(),
						0, toY, 600);

			}

			Logcat.i(RemoteCanvas.TAG, "OnCursorUpdate postInvalidate");
			canvas.postInvalidate();
		}
	}
}
