/*
 * Toggles the toolbar and the left, middle and right key buttons together between visible and
 * gone, and swaps the toggle button's image to match.
 */
package com.drasano.bVNC;

import android.view.View;

import com.talletia.mobile.R;

class ToolbarToggleListener implements View.OnClickListener {

	final RemoteCanvasActivity activity;

	ToolbarToggleListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// An INVISIBLE toolbar matches neither branch, so the click changes nothing.
		if (activity.toolbar.getVisibility() == View.GONE) {
			activity.rightKeyButton.setVisibility(View.VISIBLE);
			activity.leftKeyButton.setVisibility(View.VISIBLE);
			activity.middleKeyButton.setVisibility(View.VISIBLE);
			activity.toolbar.setVisibility(View.VISIBLE);
			activity.toolbarToggleButton
					.setBackgroundResource(R.drawable.hidefour);
		} else if (activity.toolbar.getVisibility() == View.VISIBLE) {
			activity.rightKeyButton.setVisibility(View.GONE);
			activity.leftKeyButton.setVisibility(View.GONE);
			activity.middleKeyButton.setVisibility(View.GONE);
			activity.toolbar.setVisibility(View.GONE);
			// hidefour_on marks the hidden state, and hidefour marks the shown state.
			activity.toolbarToggleButton
					.setBackgroundResource(R.drawable.hidefour_on);
		}
	}
}
