/*
 * Advances the guide from its second overlay view to the third and commits guideFirst as false, as
 * each of the other guide steps also does.
 */
package com.drasano.bVNC;

import android.view.View;

class GuideStepTwoListener implements View.OnClickListener {

	final RemoteCanvasActivity activity;

	GuideStepTwoListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.overlayContainer.removeView(activity.guideViewTwo);
		activity.overlayContainer
				.addView(activity.guideViewThree);
		activity.preferences.getSpAction().setKeyByBoolean("guideFirst",
				false);
		activity.preferences.getSpAction().commitPreference();
	}
}
