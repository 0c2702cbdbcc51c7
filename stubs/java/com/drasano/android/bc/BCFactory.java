// Stand-in for the native-backed SPICE viewer's compatibility factory (com.drasano.android.bc):
// hands out the haptic helper that gives a long-press vibration on a view.
package com.drasano.android.bc;

import android.view.HapticFeedbackConstants;
import android.view.View;

public class BCFactory {
	private static final BCFactory INSTANCE = new BCFactory();

	private final BCHaptic haptic = new BCHaptic();

	public static BCFactory getInstance() {
		return INSTANCE;
	}

	public BCHaptic getBCHaptic() {
		return haptic;
	}

	public static class BCHaptic {
		public void performLongPressHaptic(View view) {
			view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		}
	}
}
