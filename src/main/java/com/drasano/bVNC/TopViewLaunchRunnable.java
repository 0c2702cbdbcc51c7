/*
 * If the canvas is still not connected when run, destroys the top view activity, disposes of the
 * connection and shows the top view.
 */
package com.drasano.bVNC;

import com.talletia.mspice.MyApplication;

class TopViewLaunchRunnable implements Runnable {

	final RemoteCanvas canvas;

	TopViewLaunchRunnable(final RemoteCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public void run() {
		if (!canvas.connected) {
			MyApplication.destroyActivity("TopViewActivity");
			canvas.disposeConnection();
			canvas.showTopView();
		}
	}
}
