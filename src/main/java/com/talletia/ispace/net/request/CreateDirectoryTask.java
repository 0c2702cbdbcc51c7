/*
 * Creates one directory on the WebDAV server at the path set through setPath. It returns a
 * FileEntry whose success flag records whether the request threw. Unlike the other file tasks it
 * sets no action, name, source or target, only the path.
 */
package com.talletia.ispace.net.request;

import com.talletia.ispace.base.BaseModel;
import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.download.DavConstants;
import com.talletia.ispace.download.PathEncoder;
import com.talletia.ispace.net.model.FileEntry;

import de.ralrenor.sardine.Sardine;

public class CreateDirectoryTask extends DavTask {
    private String path;

    public CreateDirectoryTask(Sardine sardine, ServiceRequest serviceRequest) {
        super(sardine, serviceRequest);
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public BaseModel execute() {

        FileEntry fileEntry = new FileEntry();
        fileEntry.setPath(
            path);
        try {
            // The path is encoded and prefixed with DavConstants.BASE_URL.
            sardine.createDirectory(DavConstants.BASE_URL + PathEncoder.encodePath(path));
            fileEntry.setSuccess(true);

        } catch (Exception e) {
            e.printStackTrace();
            fileEntry.setSuccess(false);

        }


        return fileEntry;
    }
}
