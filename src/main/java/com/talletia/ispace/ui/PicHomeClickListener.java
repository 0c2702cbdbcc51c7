/*
 * Opens the picture-home page from the upload popup and forwards the popup's target directory
 * under "dir". The request code lets the popup close itself when an upload result comes back.
 */
package com.talletia.ispace.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PicHomeClickListener implements View.OnClickListener {
	final UploadPopWindowActivity  activity;
	PicHomeClickListener(UploadPopWindowActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity,PicHomePageActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putString("dir",activity.dir);
		intent.putExtras(bundle);
		
		activity.startActivityForResult(intent, RequestCodes.ACTIVITY_REQUEST_CODE);

		

	}

}
