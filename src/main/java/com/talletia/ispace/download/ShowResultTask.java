/*
 * Writes the outcome of the current item, numbered count + 1, to the progress dialog on the UI
 * thread: the 100% suffix on success, the failed suffix on failure.
 */
package com.talletia.ispace.download;

import com.talletia.mobile.R;
import com.talletia.mspice.util.SingletonContext;

class ShowResultTask implements Runnable {

    final DownloadManager manager;
    final boolean success;
    final String errorMsg;

    ShowResultTask(DownloadManager manager, boolean success, String errorMsg) {
        this.manager = manager;
        this.success = success;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        int position = manager.count + 1;

        if (success) {
            manager.progressDialog.setMessage(SingletonContext.getInstance().getResources()
                    .getString(R.string.operate_downloading_prompt_preffix) + position
                    + SingletonContext.getInstance().getResources().getString(R.string.operate_downloading_prompt_middle)
                    + SingletonContext.getInstance().getResources().getString(R.string.operate_downloading_prompt_subffix) + "100%");
        } else {
            // A failure whose message equals "已经停止" leaves the dialog text as it was; errorMsg
            // must be non-null here, since equals is called on it.
            if (!errorMsg.equals("已经停止")) {
                manager.progressDialog.setMessage(SingletonContext.getInstance().getResources()
                        .getString(R.string.operate_downloading_prompt_preffix) + position
                        + SingletonContext.getInstance().getResources().getString(R.string.operate_downloading_prompt_middle)
                        + SingletonContext.getInstance().getResources().getString(R.string.operate_downloading_prompt_subffix_failed));
            }
        }
    }
}
