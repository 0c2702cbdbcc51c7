/*
 * Ends the remote session on confirmation. It stops audio recording and ping checks, closes the
 * canvas connection, destroys the top view activity and finishes this activity.
 */
package com.drasano.bVNC;

import android.content.DialogInterface;

import com.talletia.mspice.MyApplication;
import com.talletia.mspice.audio.AudioRecorder;
import com.talletia.mspice.ui.PingChecker;

class ExitSessionListener implements DialogInterface.OnClickListener {

	final RemoteCanvasActivity activity;

	ExitSessionListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		// The recorder and the canvas may be absent, but PingChecker is called unconditionally.
		if (AudioRecorder.getInstance() != null) {
			AudioRecorder.getInstance().stop();
		}

		PingChecker.getInstance().stopCheckTask();

		if (activity.canvas != null) {
			activity.canvas.closeConnection();
		}
		MyApplication.destroyActivity("TopViewActivity");
		activity.finish();
	}
}
