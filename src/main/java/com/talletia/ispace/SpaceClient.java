package com.talletia.ispace;

import android.os.Handler;
import android.os.Message;

import com.talletia.ispace.base.BaseModel;
import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.net.model.FileListResponse;
import com.talletia.ispace.net.request.ListTask;

import de.ralrenor.sardine.impl.SardineImpl;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The WebDAV client of the cloud disk. Besides the Sardine calls it lists folders on a worker
 * thread, and it walks the whole disk once to sort its files by type; that walk is kept until the
 * disk changes.
 */
public class SpaceClient extends SardineImpl implements DownloadCallback {

    private static final String TAG = SpaceClient.class.getSimpleName();
    private static final String ROOT = "/webdav/";

    private volatile boolean connected = false;

    /**
     * Every file of the disk, or null until a walk has finished.
     */
    private ArrayList<FileInfo> allFiles;
    private boolean walking = false;
    /**
     * Raised whenever the walk result becomes stale, so a walk that was started before is dropped.
     */
    private volatile int generation = 0;
    /**
     * One message per caller that waits for the running walk.
     */
    private final List<Message> waiting = new ArrayList<Message>();

    /**
     * Lists path on a worker thread. The handler gets what with the FileListResponse.
     */
    public void requestFileList(final Handler handler, String path, String tag, final int what) {
        final ListTask task = new ListTask(this, new ServiceRequest("ListReq", tag, what));
        task.setPath(path);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseModel result = task.execute();
                connected = result.isSuccess();
                Message.obtain(handler, what, result).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onDownloaded(Handler handler, String path, String tag, int what) {
        requestFileList(handler, path, tag, what);
    }

    /**
     * True when the last listing reached the server.
     */
    public boolean isConnected() {
        return connected;
    }

    public ArrayList<FileInfo> getVideos(Handler handler, int what) {
        return getFilesOfType(SpaceFileUtils.VIDEO, handler, what);
    }

    public ArrayList<FileInfo> getPhotos(Handler handler, int what) {
        return getFilesOfType(SpaceFileUtils.PHOTO, handler, what);
    }

    public ArrayList<FileInfo> getTexts(Handler handler, int what) {
        return getFilesOfType(SpaceFileUtils.TXT, handler, what);
    }

    public ArrayList<FileInfo> getMusic(Handler handler, int what) {
        return getFilesOfType(SpaceFileUtils.MUSIC, handler, what);
    }

    public ArrayList<FileInfo> getApps(Handler handler, int what) {
        return getFilesOfType(SpaceFileUtils.APP, handler, what);
    }

    public ArrayList<FileInfo> getOthers(Handler handler, int what) {
        return getFilesOfType(SpaceFileUtils.OTHER, handler, what);
    }

    /**
     * Once the disk has been walked, returns its files of the type and sends nothing. Before that
     * it returns an empty list, starts the walk if none runs, and sends what to the handler when
     * the walk is done; asking again then gives the files.
     */
    private synchronized ArrayList<FileInfo> getFilesOfType(String type, Handler handler, int what) {
        ArrayList<FileInfo> files = new ArrayList<FileInfo>();
        if (allFiles == null) {
            waiting.add(Message.obtain(handler, what));
            if (!walking) {
                startWalk();
            }
            return files;
        }
        for (FileInfo fileInfo : allFiles) {
            if (type.equals(fileInfo.getFileType())) {
                files.add(fileInfo);
            }
        }
        return files;
    }

    private void startWalk() {
        walking = true;
        final int walkGeneration = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                walk(walkGeneration);
            }
        }).start();
    }

    /**
     * Lists the folders breadth first from the root, one Depth 1 PROPFIND each. A folder that
     * cannot be listed is skipped. Only folders below the one listed are followed, so a server
     * that lists a parent cannot make the walk go round.
     */
    private void walk(int walkGeneration) {
        ArrayList<FileInfo> files = new ArrayList<FileInfo>();
        LinkedList<String> folders = new LinkedList<String>();
        folders.add(ROOT);
        while (!folders.isEmpty() && walkGeneration == generation) {
            String folder = folders.removeFirst();
            ListTask task = new ListTask(this, new ServiceRequest("WalkReq", TAG, 0));
            task.setPath(folder);
            FileListResponse response = (FileListResponse) task.execute();
            for (FileInfo fileInfo : response.getFiles()) {
                String path = fileInfo.getHref().getPath();
                if (!fileInfo.isDirectory()) {
                    files.add(fileInfo);
                } else if (path.startsWith(folder) && path.length() > folder.length()) {
                    folders.add(path);
                }
            }
        }
        finishWalk(walkGeneration, files);
    }

    private synchronized void finishWalk(int walkGeneration, ArrayList<FileInfo> files) {
        if (walkGeneration != generation) {
            return;
        }
        walking = false;
        allFiles = files;
        for (Message message : waiting) {
            message.sendToTarget();
        }
        waiting.clear();
    }

    /**
     * Drops the walk result after the disk changed or another server was chosen. Callers still
     * waiting get a new walk.
     */
    public synchronized void invalidate() {
        generation++;
        allFiles = null;
        walking = false;
        if (!waiting.isEmpty()) {
            startWalk();
        }
    }

    /**
     * Forgets the disk: the walk result is dropped, a running walk is abandoned, and every caller
     * still waiting for it gets what instead of its own code.
     */
    public synchronized void release(int what) {
        generation++;
        allFiles = null;
        walking = false;
        connected = false;
        for (Message message : waiting) {
            message.what = what;
            message.sendToTarget();
        }
        waiting.clear();
    }
}
