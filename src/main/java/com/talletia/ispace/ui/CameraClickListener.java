/*
 * Forwards a click to the upload popup activity's takePicture, which builds and runs the camera
 * command.
 */
package com.talletia.ispace.ui;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
	final UploadPopWindowActivity activity;
	CameraClickListener(UploadPopWindowActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.takePicture();

	}

}
