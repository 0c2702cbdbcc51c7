package com.talletia.ispace;

import android.os.Handler;

/**
 * Lists a folder for the download walk: the handler later gets what with a FileListResponse.
 */
public interface DownloadCallback {
    void onDownloaded(Handler handler, String path, String tag, int what);
}
