/*
 * Ends the guide on click: removes its fifth view from the overlay and commits guideFirst as false
 * in the preferences.
 */
package com.drasano.bVNC;

import android.view.View;

class GuideDismissListener implements View.OnClickListener {

	final RemoteCanvasActivity activity;

	GuideDismissListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {

		activity.overlayContainer.removeView(activity.guideViewFive);

		activity.preferences.getSpAction().setKeyByBoolean("guideFirst",
				false);
		activity.preferences.getSpAction().commitPreference();
	}
}
