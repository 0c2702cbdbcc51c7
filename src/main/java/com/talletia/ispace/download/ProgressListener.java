/*
 * Listener a DownloadRequest reports progress and its final outcome to.
 */
package com.talletia.ispace.download;

public interface ProgressListener {
	public void onProgress(long totalBytesUploaded);

	public void onFinished(boolean success, String errorMsg);
}
