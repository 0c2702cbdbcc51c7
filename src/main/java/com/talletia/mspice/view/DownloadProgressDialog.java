package com.talletia.mspice.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog of the app update download. Sizes are given in bytes and shown in KB; the
 * downloaded size may be set before the total, the bar follows once the total is known.
 */
@SuppressWarnings("deprecation")
public class DownloadProgressDialog extends ProgressDialog {

    private int downloadedSize = 0;

    public DownloadProgressDialog(Context context) {
        super(context);
        setProgressNumberFormat("%1d KB / %2d KB");
    }

    /**
     * ProgressDialog.STYLE_SPINNER (0) or STYLE_HORIZONTAL (1); set it before show.
     */
    public void setStyleMode(int mode) {
        setProgressStyle(mode);
    }

    public void setProgressValue(int value) {
        setProgress(value);
    }

    public void setMaxValue(int value) {
        setMax(value);
    }

    public void setDownloadedSize(int size) {
        downloadedSize = size;
        setProgress(size / 1024);
    }

    public void setTotalSize(int size) {
        setMax(size / 1024);
        // The bar clamps the progress to the old maximum, so it is set again.
        setProgress(downloadedSize / 1024);
    }
}
