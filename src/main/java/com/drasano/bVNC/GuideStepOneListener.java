/*
 * Advances the guide from its first overlay view to the second and commits guideFirst as false;
 * every guide step writes the same flag.
 */
package com.drasano.bVNC;

import android.view.View;

class GuideStepOneListener implements View.OnClickListener {

	final RemoteCanvasActivity activity;

	GuideStepOneListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.overlayContainer.removeView(activity.guideViewOne);
		activity.overlayContainer.addView(activity.guideViewTwo);
		activity.preferences.getSpAction().setKeyByBoolean("guideFirst",
				false);
		activity.preferences.getSpAction().commitPreference();
	}
}
