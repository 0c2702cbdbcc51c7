/*
 * Puts the listing sent as message 1 into FileHomePageActivity: it is stored in fileList and
 * handed to the adapter, and other codes are ignored.
 */
package com.talletia.ispace.ui;

import android.os.Handler;
import android.os.Message;

import com.talletia.ispace.file.FileInfo;

import java.util.ArrayList;

/**
 * Takes the local listing of ListFilesCmd (message 1) into the file home page's list.
 */
class FileHomeHandler extends Handler {

    final FileHomePageActivity activity;

    FileHomeHandler(FileHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            // obj must be an ArrayList of FileInfo, or this cast fails.
            activity.fileList = (ArrayList<FileInfo>) msg.obj;
            activity.adapter.setFiles(activity.fileList);
            break;
        }
    }
}
