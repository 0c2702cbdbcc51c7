/*
 * Sets the dialog message to the start prompt for the current item, numbered count + 1 because
 * count holds the items already passed; DownloadManager posts it to the UI thread right after
 * starting a file.
 */
package com.talletia.ispace.download;

import com.talletia.mobile.R;
import com.talletia.mspice.util.SingletonContext;

class ShowDownloadingPromptTask implements Runnable {

    final DownloadManager manager;

    ShowDownloadingPromptTask(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        int position = manager.count + 1;
        manager.progressDialog.setMessage(
                SingletonContext.getInstance().getResources().getString(R.string.operate_downloading_prompt_preffix) + position
                        + SingletonContext.getInstance().getResources().getString(R.string.operate_downloading_prompt_middle)
                        + SingletonContext.getInstance().getResources().getString(R.string.operate_downloading_prompt_subffix_zero));
    }
}
