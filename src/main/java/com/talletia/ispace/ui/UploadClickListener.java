/*
 * Starts uploading the upload screen's selection. Each selected local path is wrapped in a
 * FileInfo holding only its path. An UploadTask then runs on a new thread with the activity's
 * handler and type 2, while the progress dialog covers the screen. With nothing selected, it shows
 * a toast joining the select prompt to the picture or file wording.
 */
package com.talletia.ispace.ui;

import android.view.View;
import android.widget.Toast;

import com.talletia.ispace.file.FileInfo;
import com.talletia.mobile.R;

import java.util.ArrayList;
import java.util.List;

class UploadClickListener implements View.OnClickListener {
	final UploadActivity activity;
	UploadClickListener(UploadActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {

		if (activity.selectedList != null && activity.selectedList.size() != 0) {
			
			List<FileInfo> selectedFileList = new ArrayList<FileInfo>();
			
			for (String path : activity.selectedList) {
				FileInfo info = new FileInfo();
				info.setFilePath(path);
				selectedFileList.add(info);
			}
			
			// The list was created as an ArrayList, so the cast holds.
			UploadTask uploadTask = new UploadTask(this, activity.handler, (ArrayList<FileInfo>)selectedFileList,	2);
			new Thread(uploadTask).start();
			activity.progressDialog.show();
		} else {
			String selectTypeString = "";
			if (activity.isPic) {
				selectTypeString = activity.getResources().getString(R.string.upload_pic);
			} else {
				selectTypeString = activity.getResources().getString(R.string.upload_file);
			}
			Toast.makeText(activity.getApplicationContext(),
					activity.getResources().getString(R.string.select) + selectTypeString, Toast.LENGTH_SHORT).show();
		}

	}

}
