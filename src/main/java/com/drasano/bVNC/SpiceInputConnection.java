/*
 * Input connection for the canvas. Its editable starts as a long padding string with the cursor at
 * the end, and deletions can be reported as handled.
 */
package com.drasano.bVNC;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

class SpiceInputConnection extends BaseInputConnection {

	final static int PADDING_REPEAT_COUNT = 1000;
	final static String PADDING = "%%%%%%%%%%";
	final RemoteCanvas canvas;
	Editable editable;

	SpiceInputConnection(final RemoteCanvas canvas,
			final View view, final boolean fullEditor) {
		super(view, fullEditor);
		this.canvas = canvas;
	}

	@Override
	public boolean deleteSurroundingText(final int leftLength, final int rightLength) {
		// When stateCheck exists and is available, this returns true without touching the text;
		// otherwise the base class handles the deletion.
		return (canvas.stateCheck != null && canvas.stateCheck.isAvailable())
				|| super.deleteSurroundingText(leftLength, rightLength);
	}

	@Override
	public Editable getEditable() {
		if (editable == null) {
			// Pre-fill with padding and put the cursor at the end
			int initialPosition = PADDING.length() * PADDING_REPEAT_COUNT;
			String textToSet = new String();
			for (int i = 0; i < PADDING_REPEAT_COUNT; ++i) {
				textToSet = textToSet + PADDING;
			}
			editable = Editable.Factory.getInstance().newEditable(
					textToSet);

			Selection.setSelection(editable, initialPosition);
			// The editable is built only once, on first request, and building it also marks the
			// remote keyboard as not visible.
			if (canvas.remoteKeyboard != null) {
				canvas.remoteKeyboard.keyboardVisible = false;
			}
		}
		return editable;
	}
}
