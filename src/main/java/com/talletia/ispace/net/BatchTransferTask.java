package com.talletia.ispace.net;

import android.os.Handler;
import android.os.Message;

import com.talletia.ispace.base.BaseModel;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.net.request.DavTask;

import java.util.ArrayList;

/**
 * Runs one WebDAV task per file, one after another on this thread. At the end it calls onFinished
 * and sends what=type to the handler with the list of results as obj.
 */
public abstract class BatchTransferTask implements Runnable {

    /**
     * Root of every logical path on the disk, handed to createTask.
     */
    private static final String HOME_PATH = "/webdav/";

    private final Handler handler;
    private final ArrayList<FileInfo> files;
    private final int type;

    /**
     * Number of tasks whose result was not a success, final once onFinished is called.
     */
    protected int failedCount = 0;

    public BatchTransferTask(Handler handler, ArrayList<FileInfo> files, int type) {
        this.handler = handler;
        this.files = files;
        this.type = type;
    }

    /**
     * Builds the task for one file.
     */
    public abstract DavTask createTask(FileInfo fileInfo, String homePath, int type);

    /**
     * Called on the worker thread after the last task, before the handler is told.
     *
     * @param action  the action name of the last result, e.g. "Upload"
     * @param destDir the folder the last result's target lies in, ending with "/"
     */
    public abstract void onFinished(String action, String destDir);

    @Override
    public void run() {
        ArrayList<BaseModel> results = new ArrayList<BaseModel>();
        String action = null;
        String destDir = null;
        for (FileInfo fileInfo : files) {
            BaseModel result = createTask(fileInfo, HOME_PATH, type).execute();
            results.add(result);
            if (!result.isSuccess()) {
                failedCount++;
            }
            action = result.getAction();
            destDir = getParentDir(result.getTargetPath());
        }
        onFinished(action, destDir);
        Message.obtain(handler, type, results).sendToTarget();
    }

    /**
     * "/webdav/a/b.txt" and "/webdav/a/b/" both give "/webdav/a/"; null gives null.
     */
    private static String getParentDir(String path) {
        if (path == null) {
            return null;
        }
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(0, trimmed.lastIndexOf('/') + 1);
    }
}
