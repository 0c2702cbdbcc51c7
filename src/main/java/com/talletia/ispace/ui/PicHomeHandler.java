/*
 * Applies a finished image scan on the picture-home page. On PIC_LOAD_CODE it copies the loader's
 * folder map and folder-name list into the activity, hands the names to the adapter and hides the
 * progress layout.
 */
package com.talletia.ispace.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class PicHomeHandler extends Handler {
	final PicHomePageActivity activity;
	PicHomeHandler(PicHomePageActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
		case RequestCodes.PIC_LOAD_CODE:
			activity.imagesByFolder = activity.loader.getImagesByFolder(); // 按文件夹分类图片
			activity.imagePaths = (ArrayList<String>) activity.loader.getFolderNames(); // folders
			activity.adapter.setItems(activity.imagePaths);
			activity.progressLayout.setVisibility(View.GONE);
			break;
		}

	}

}
