/*
 * Uploads a local file to a path on the WebDAV server and returns a FileEntry describing the
 * upload. Callers set localPath and remotePath before execute. The entry takes its name from the
 * local file, leaves the source path null and uses remotePath as target. The file is opened as a
 * stream and handed to Sardine's put. The stream is closed in finally whether or not the put
 * succeeded.
 */
package com.talletia.ispace.net.request;

import com.talletia.ispace.base.BaseModel;
import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.download.DavConstants;
import com.talletia.ispace.download.PathEncoder;
import com.talletia.ispace.net.model.FileEntry;
import com.talletia.mobile.R;
import com.talletia.mspice.util.SingletonContext;

import de.ralrenor.sardine.Sardine;

import java.io.FileInputStream;

public class UploadTask extends DavTask {
    private String localPath;
    private String remotePath;

    public UploadTask(Sardine sardine, ServiceRequest serviceRequest) {
        super(sardine, serviceRequest);
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public BaseModel execute() {

        FileEntry fileEntry = new FileEntry();
        String action = SingletonContext.getInstance().getResources().getString(R.string.action_upload);
        fileEntry.setAction(action);
        // A null localPath throws here, outside the try, before any entry is returned.
        fileEntry.setName(localPath.substring(localPath.lastIndexOf("/") + 1));

        fileEntry.setSourcePath(null);

        fileEntry.setTargetPath(remotePath);
        FileInputStream inputStream = null;
        try {
            // A missing or unreadable local file throws here and is reported as a failed entry
            // without contacting the server.
            inputStream = new FileInputStream(localPath);
            if (inputStream != null) {
               sardine.put(DavConstants.BASE_URL+PathEncoder.encodePath(remotePath),inputStream);
                fileEntry.setSuccess(true);
            }


        } catch (Exception e) {
            e.printStackTrace();
            fileEntry.setSuccess(false);

        } finally {

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        return fileEntry;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }
}
