/*
 * Runs a DownloadRequest on the calling thread with itself as listener, and reports the end as one
 * Message to handler: arg1 1 with the FileInfo on success, arg1 2 with the error text on failure.
 */
package com.talletia.ispace.download;

import android.os.Handler;
import android.os.Message;

import com.talletia.ispace.download.request.DownloadRequest;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.file.ModelBase;

public class DownloadTask implements ProgressListener, Runnable {
    
    protected FileInfo fileInfo;
    
    protected ModelBase model;
    
    protected Handler handler;
    
    private static String TAG = DownloadTask.class.getSimpleName();
    
    private DownloadRequest request;
    
    public DownloadTask(FileInfo fileInfo, ModelBase model, Handler handler) {
        this.fileInfo = fileInfo;
        this.model = model;
        this.handler = handler;
    }
    
    public DownloadTask(DownloadRequest request, ModelBase model, Handler handler) {
        this.fileInfo = request.getResource();
        this.model = model;
        this.handler = handler;
        this.request = request;
    }
    
    private int messageWhat;
    
    public void setMessageWhat(int messageWhat) {
        this.messageWhat = messageWhat;
    }
    
    /**
     * Progress is ignored; only the final result reaches handler.
     */
    @Override
    public void onProgress(long totalBytesUploaded) {
    }
    
    @Override
    public void onFinished(boolean success, String errorMsg) {
        Message msg = Message.obtain(handler);
        // The request's service request code takes precedence; messageWhat, default 0, is used
        // only when no request was given.
        if (request != null) {
            msg.what = request.getServiceRequest().getRequestCode();
        } else {
            msg.what = messageWhat;
        }
        if (success) {
            msg.arg1 = 1;
            msg.obj = fileInfo;
        } else {
            msg.arg1 = 2;
            msg.obj = errorMsg;
        }
        
        msg.sendToTarget();
    }
    
    @Override
    public void run() {
        // Needs the DownloadRequest constructor; the FileInfo constructor leaves request null.
        request.setListener(this);
        request.execute();
    }
    
}
