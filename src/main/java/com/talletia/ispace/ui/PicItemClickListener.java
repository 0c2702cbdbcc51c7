/*
 * Opens the upload screen in picture mode for a tapped folder on the picture-home page.
 */
package com.talletia.ispace.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PicItemClickListener implements AdapterView.OnItemClickListener {
	final PicHomePageActivity activity;
	PicItemClickListener(PicHomePageActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(); 
		Bundle bundle=new Bundle();
		// The adapter item at the tapped position is a folder name, used as the key into
		// imagesByFolder. Its path list goes over as "list", and the upload screen shows these
		// paths in its grid.
		bundle.putSerializable("list", (Serializable) activity.imagesByFolder.get(activity.adapter.getItem(position)));
		bundle.putBoolean("ispic", true);
		bundle.putString("dir", activity.dir); 
		intent.putExtras(bundle);
		intent.setClass(activity, UploadActivity.class); 
		activity.startActivityForResult(intent, RequestCodes.ACTIVITY_REQUEST_CODE);
	}

}
