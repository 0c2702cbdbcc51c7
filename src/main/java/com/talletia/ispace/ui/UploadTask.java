/*
 * Builds the upload requests for a batch run by BatchTransferTask. For a given file, createTask
 * makes a DavUploadTask that sends the local path to the activity's dir plus the file's name.
 * onFinished tells the app that the destination directory changed.
 */
package com.talletia.ispace.ui;

import android.os.Handler;

import com.talletia.ispace.AppContext;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.net.BatchTransferTask;
import com.talletia.ispace.net.request.DavTask;
import com.talletia.ispace.net.request.DavUploadTask;
import com.talletia.ispace.base.ServiceRequest;

import java.util.ArrayList;

class UploadTask extends BatchTransferTask {
	final UploadClickListener clickListener;
	UploadTask(UploadClickListener clickListener,Handler handler,ArrayList<FileInfo> fileArrray, int downloadType){
		super(handler,fileArrray,downloadType);
		this.clickListener=clickListener;
	}
	@Override
	public DavTask createTask(FileInfo fileinfo, String homePath, int downloadType) {
		// The request carries the activity's TAG and the transfer type passed in, 2 for uploads
		// from UploadClickListener.
		ServiceRequest request = new ServiceRequest("UploadRequest", clickListener.activity.TAG, downloadType);
		DavUploadTask task = new DavUploadTask(AppContext.getInstance().getClient(), request);
		task.setLocalPath(fileinfo.getFilePath());
		// The remote name is the text after the last slash of the local path; for example, dir
		// "/webdav/docs/" and "/sdcard/a.jpg" give "/webdav/docs/a.jpg".
		task.setRemotePath(clickListener.activity.dir+fileinfo.getFilePath().substring(fileinfo.getFilePath().lastIndexOf("/") + 1));
		return task;
	}
	@Override
	public void onFinished(String sync, String destdir){
		AppContext.getInstance().notifyDirectoryChanged(destdir);
		
	}

}
