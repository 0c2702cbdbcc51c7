/*
 * Checks the typed directory name and, when it is not blank, starts the existence check for it and
 * shows the progress dialog while that check runs.
 */
package com.talletia.ispace.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talletia.mobile.R;

class CreateConfirmClickListener implements View.OnClickListener {
	final CreatDirectoryActivity activity;
	CreateConfirmClickListener(CreatDirectoryActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		// Trimming first means a name of only spaces counts as empty and gets the toast.
		String dirName=activity.editView.getText().toString().trim();
		if(TextUtils.isEmpty(dirName)){
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.directory_filename_not_null), Toast.LENGTH_SHORT).show();
		}else{
			// The path is a plain join of dir, name and a slash, so dir must end with a slash; for
			// example, "/webdav/docs/" and "a" give "/webdav/docs/a/".
			activity.checkExists(activity.dir+dirName+"/");
			if(activity.progressDialog!=null){
				activity.progressDialog.show();
			}
			
		}

	}

}
