/*
 * Single no-argument callback, onProgress, for reporting progress to an implementer.
 */
package com.talletia.mspice.usb;

public interface ProgressCallback {
	void onProgress();
}
