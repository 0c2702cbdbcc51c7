/*
 * Runs when audio focus returns. If the guide should show, it starts audio output and adds the
 * first guide view. It then clears the audio focus loss state on any live SPICE instance.
 */
package com.drasano.bVNC;

class AudioFocusRunnable implements Runnable {

	final RemoteCanvasActivity activity;

	AudioFocusRunnable(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.audioFocusPending) {
			// Setting audioFocusGranted before initAudioOutput keeps this setup from running a
			// second time.
			if (RemoteCanvasActivity.shouldShowGuide(activity.getApplicationContext()) && !activity.audioFocusGranted) {
				activity.audioFocusGranted = true;
				activity.initAudioOutput();
				activity.overlayContainer.addView(activity.guideViewOne);
			}
		}
		if (SpiceCommunicator.getSpiceInstance() != null) {
			SpiceCommunicator.getSpiceInstance().setAudioFocusLossState(false);
		}
	}
}
