package com.talletia.ispace.ui;

import android.os.Handler;
import android.os.Message;

import com.talletia.ispace.AppContext;
import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.net.model.FileListResponse;
import com.talletia.ispace.net.request.ListTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Searches the disk by name. The server offers no search, so every folder is listed, breadth first
 * from the root. The hits of each folder go to the handler as message 1 (obj: the list), and
 * message 2 follows when the walk is over.
 */
class SpaceSearchTask implements Runnable {

    private static final String ROOT = "/webdav/";

    private final Handler handler;
    private final String keyword;
    private volatile boolean busy = true;
    private volatile boolean cancelled = false;

    SpaceSearchTask(Handler handler, String keyword) {
        this.handler = handler;
        this.keyword = keyword.toLowerCase(Locale.getDefault());
    }

    /**
     * True while folders are still being listed.
     */
    boolean isBusy() {
        return busy;
    }

    void postMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * Stops the walk before the next folder; no message 2 is sent then.
     */
    void cancel() {
        synchronized (this) {
            cancelled = true;
            handler.removeMessages(1);
        }
    }

    @Override
    public void run() {
        LinkedList<String> folders = new LinkedList<String>();
        folders.add(ROOT);
        while (!folders.isEmpty() && !cancelled) {
            String folder = folders.removeFirst();
            ListTask task = new ListTask(AppContext.getInstance().getClient(),
                    new ServiceRequest("SearchReq", SpaceSearchTask.class.getSimpleName(), 1));
            task.setPath(folder);
            FileListResponse response = (FileListResponse) task.execute();
            ArrayList<FileInfo> hits = new ArrayList<FileInfo>();
            for (FileInfo fileInfo : response.getFiles()) {
                if (fileInfo.getFileName().toLowerCase(Locale.getDefault()).contains(keyword)) {
                    hits.add(fileInfo);
                }
                String path = fileInfo.getHref().getPath();
                // Only folders below the one listed are followed, so the walk cannot go round.
                if (fileInfo.isDirectory() && path.startsWith(folder) && path.length() > folder.length()) {
                    folders.add(path);
                }
            }
            synchronized (this) {
                if (hits.size() > 0 && !cancelled) {
                    Message.obtain(handler, 1, hits).sendToTarget();
                }
            }
        }
        busy = false;
        if (!cancelled) {
            handler.sendEmptyMessage(2);
        }
    }
}
