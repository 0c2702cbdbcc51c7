/*
 * Shows the current item's position (count + 1) and the latest value from onProgress in the
 * dialog, printed as given and followed by a percent sign; DownloadManager runs it on the UI
 * thread.
 */
package com.talletia.ispace.download;

import com.talletia.mobile.R;
import com.talletia.mspice.util.SingletonContext;

class ShowProgressTask implements Runnable {

    final DownloadManager manager;
    final long progress;

    ShowProgressTask(DownloadManager manager, long progress) {
        this.manager = manager;
        this.progress = progress;
    }

    @Override
    public void run() {
        int position = manager.count + 1;
        manager.progressDialog.setMessage(
                SingletonContext.getInstance().getResources().getString(R.string.operate_downloading_prompt_preffix) + position
                        + SingletonContext.getInstance().getResources().getString(R.string.operate_downloading_prompt_middle)
                        + SingletonContext.getInstance().getResources().getString(R.string.operate_downloading_prompt_subffix) + progress
                        + "%");
    }
    
}
