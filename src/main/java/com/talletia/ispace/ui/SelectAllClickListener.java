/*
 * Selects every entry on the upload screen and redraws the grid. Picture mode takes all picture
 * paths; file mode takes the path of every listed entry that is not a directory.
 */
package com.talletia.ispace.ui;

import android.view.View;

import com.talletia.ispace.file.FileInfo;

import java.util.ArrayList;

class SelectAllClickListener implements View.OnClickListener {
	final UploadActivity activity;
	SelectAllClickListener(UploadActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		// A new list replaces the old selection, so repeated presses never add duplicates.
		activity.selectedList = new ArrayList<String>();
		if (activity.isPic) {
			if (activity.picList != null) {
				activity.selectedList.addAll(activity.picList);
			}
			activity.picAdapter.notifyDataSetChanged();
		} else {
			for (FileInfo fileInfo : activity.fileList) {
				if (!fileInfo.isDirectory()) {
					activity.selectedList.add(fileInfo.getFilePath());
				}
			}
			activity.fileAdapter.notifyDataSetChanged();
		}

	}

}
