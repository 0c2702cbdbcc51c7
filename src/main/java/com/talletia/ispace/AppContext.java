package com.talletia.ispace;

import com.talletia.ispace.download.DavConstants;

/**
 * Holds the one WebDAV client of the cloud disk and the server it talks to.
 */
public class AppContext {

    private static AppContext instance;

    private final SpaceClient client = new SpaceClient();

    private AppContext() {
    }

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public SpaceClient getClient() {
        return client;
    }

    /**
     * Points every later request at url, e.g. "http://10.0.0.5:8080", and drops what was known
     * about the previous disk.
     */
    public void setServerUrl(String url) {
        DavConstants.BASE_URL = url;
        client.invalidate();
    }

    /**
     * The client lists the folders that a download walks through.
     */
    public DownloadCallback getDownloadCallback() {
        return client;
    }

    /**
     * The disk changed under dir (upload, new folder, delete, paste), so the files sorted by type
     * are walked again when next asked for.
     */
    public void notifyDirectoryChanged(String dir) {
        client.invalidate();
    }

    /**
     * Forgets the disk, e.g. on logout. Callers waiting for the type walk get what.
     */
    public void release(int what) {
        client.release(what);
    }
}
