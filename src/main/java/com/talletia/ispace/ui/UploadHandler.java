/*
 * Applies upload-screen updates by message code: 1 installs a new file list, refreshes the
 * selected/total counter and feeds the adapter; 2 dismisses the progress and finishes with result
 * code 35.
 */
package com.talletia.ispace.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class UploadHandler extends Handler {

    final UploadActivity activity;

    UploadHandler(UploadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            activity.fileList = (ArrayList) msg.obj;
            // Shows, for example, 2/10 when 2 of 10 files are selected.
            activity.selectNumText.setText(activity.selectedList.size() + "/"
                    + activity.fileList.size());
            ArrayList<Object> tmpList= UploadActivity.access$3600(activity, activity.fileList);
            activity.fileAdapter.setItems(tmpList);
            break;
        case 2:
            activity.dismissProgress();
            activity.setResult(35);
            activity.finish();
        }
    }
}
