/*
 * Applies search-screen updates keyed by message code: 1 appends a batch of results to the list, 3
 * opens a file that was fetched after a tap, and 2 ends loading and finishes the screen if back
 * was pressed.
 */
package com.talletia.ispace.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talletia.ispace.file.FileInfo;
import com.talletia.mobile.R;

import java.util.ArrayList;

class SearchHandler extends Handler {

    final SpaceSearchActivity activity;

    SearchHandler(SpaceSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            activity.resultText.setText(activity.getResources().getString(R.string.search_result));
            ArrayList<FileInfo> infoList = (ArrayList<FileInfo>)msg.obj;
            // A null or empty batch leaves the progress view showing and the list unchanged; each
            // non-empty batch is appended, so results accumulate across messages.
            if(infoList!=null && infoList.size() > 0){
                activity.progressView.setVisibility(View.GONE);
                activity.searchResults.addAll((ArrayList<FileInfo>) msg.obj);
                activity.resultAdapter.setItems(activity.searchResults);
            }
            break;
        case 3:
            // The file of a tapped result has been downloaded by activity.fileOpener.
            activity.fileOpener.handleOpen();
            break;
        case 2:
            activity.progressView.setVisibility(View.GONE);
            // Set by BackClickListener before it posts to the list controller.
            if(activity.backPressed){
                activity.finish();
            }
        }
    }
}
