/*
 * Pairs a progress bar with a text view so both widgets can be passed around and updated together.
 */
package com.talletia.mspice.entity;

import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadUpdataView {

	private ProgressBar progress;
	private TextView tv;
	public ProgressBar getProgress() {
		return progress;
	}
	public TextView getTv() {
		return tv;
	}
	public void setProgress(ProgressBar progress) {
		this.progress = progress;
	}
	public void setTv(TextView tv) {
		this.tv = tv;
	}
	



}
