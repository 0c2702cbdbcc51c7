/*
 * Opens the upload screen in file mode for one tapped entry from the file-home list.
 */
package com.talletia.ispace.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talletia.ispace.file.FileInfo;

class FileItemClickListener implements View.OnClickListener {
	final FileHomeAdapter adapter;
	final FileInfo item;
	FileItemClickListener(FileHomeAdapter adapter, FileInfo item){
		this.adapter=adapter;
		this.item=item;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();  
		intent.setClass(adapter.activity, UploadActivity.class);
		Bundle bundle = new Bundle();  
		// Setting "ispic" to false makes the upload screen list files, and "file_dir" becomes the
		// directory it lists. "dir" is the remote destination carried through from the popup.
		bundle.putBoolean("ispic", false);
		bundle.putString("dir", adapter.activity.dir); 
		bundle.putString("file_dir", item.getFilePath());
		intent.putExtras(bundle);
		adapter.activity.startActivityForResult(intent, RequestCodes.ACTIVITY_REQUEST_CODE);

	}

}
