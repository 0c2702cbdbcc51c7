/*
 * Swaps the login panel between the QR-code layout and the user/password layout, flipping
 * activity.isPasswordMode and relabeling the toggle button each time.
 */
package com.talletia.mspice.uipad;

import android.view.View;
import android.widget.LinearLayout;

import com.talletia.mobile.R;

class QrcodeToggleListener implements View.OnClickListener {

	final LoginPadActivity activity;

	QrcodeToggleListener(LoginPadActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (activity.isPasswordMode) {
			activity.isPasswordMode = false;
			// Heights come from the last layout pass, since the visibility changes below have not
			// been laid out yet.
			int qrcodeHeight = activity.qrcodeLoginLayout.getHeight();
			activity.qrcodeLoginLayout.setVisibility(View.GONE);
			activity.userPassLayout.setVisibility(View.VISIBLE);
			int pwdHeight = activity.userPassLayout.getHeight();
			activity.qrcodeLoginButton.setText(activity.getResources().getString(R.string.QrcodeLogin));
			LinearLayout.LayoutParams vLp = new LinearLayout.
					LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			// The top margin is the height difference: 600 minus 400 gives 200 px, and a taller
			// password layout gives a negative margin.
			vLp.setMargins(0, qrcodeHeight - pwdHeight, 0, 0);
			activity.qrcodeLoginButton.setLayoutParams(vLp);
		} else {
			activity.isPasswordMode = true;
			activity.qrcodeLoginLayout.setVisibility(View.VISIBLE);
			activity.userPassLayout.setVisibility(View.GONE);

			LinearLayout.LayoutParams vLp = new LinearLayout.
					LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			// The margin goes back to zero when the QR layout is shown.
			vLp.setMargins(0, 0, 0, 0);
			activity.qrcodeLoginButton.setText(activity.getResources().getString(R.string.pswmodeLogin));
			activity.qrcodeLoginButton.setLayoutParams(vLp);

		}
	}
}
