/*
 * Handles vdagent messages for the canvas: an error is only logged, and the casting message
 * replaces the canvas image with a casting background.
 */
package com.drasano.bVNC;

import android.os.Handler;
import android.os.Message;

import com.talletia.mobile.R;
import com.talletia.mspice.util.Logcat;

class VdagentMessageHandler extends Handler {

	public static final int MSG_VDAGENT_ERROR = 0; // Vdagent disconnected
	public static final int MSG_SHOW_CASTING_SCREEN = 1; // show casting screen

	final RemoteCanvas canvas;

	/**
	 * The no-argument Handler constructor binds to the calling thread's looper, so this must be
	 * built on a thread that has one.
	 */
	VdagentMessageHandler(final RemoteCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MSG_VDAGENT_ERROR:
			Logcat.d(RemoteCanvas.TAG, "vm_vdagent_error_disconnect_handle msg");
			break;
		case MSG_SHOW_CASTING_SCREEN:
			// The image is cleared first so it no longer covers the new background.
			canvas.setImageDrawable(null);
			canvas.setBackground(canvas.getResources()
					.getDrawable(R.drawable.casting_screen_01));
			break;
		}
	}
}
