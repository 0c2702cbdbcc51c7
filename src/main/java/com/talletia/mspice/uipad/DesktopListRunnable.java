/*
 * Ends the loading spinner and passes the loaded desktop list to the desktop fragment, skipping
 * the fragment when it is not attached.
 */
package com.talletia.mspice.uipad;

class DesktopListRunnable implements Runnable {
	final MainPadActivity activity;

	DesktopListRunnable(MainPadActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (activity.desktopFragment.isAdded()) {
			activity.desktopFragment.setDesktops(activity.desktopList
					.getDesktopList());
		}
	}

}
