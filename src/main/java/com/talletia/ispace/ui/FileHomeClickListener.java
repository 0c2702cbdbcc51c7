/*
 * Opens the file-home page from the upload popup and passes the popup's target directory under
 * "dir". ACTIVITY_REQUEST_CODE lets the popup's onActivityResult react to an upload result.
 */
package com.talletia.ispace.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FileHomeClickListener implements View.OnClickListener {
	final UploadPopWindowActivity activity;
	FileHomeClickListener(UploadPopWindowActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity,FileHomePageActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putString("dir",activity.dir);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, RequestCodes.ACTIVITY_REQUEST_CODE);
		

	}

}
