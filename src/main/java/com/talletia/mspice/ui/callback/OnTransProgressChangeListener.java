package com.talletia.mspice.ui.callback;

/**
 * Told about the progress of a file transfer (the app update download): the total size and the
 * bytes downloaded so far, in that order. progress == total means complete; progress > total
 * reports a failure.
 */
public interface OnTransProgressChangeListener {

    void onProgressChange(long total, long progress);
}
