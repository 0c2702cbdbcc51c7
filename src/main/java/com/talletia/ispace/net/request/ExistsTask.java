/*
 * Asks the WebDAV server whether the path set through setPath exists and returns the answer as the
 * FileEntry's success flag.
 */
package com.talletia.ispace.net.request;

import com.talletia.ispace.base.BaseModel;
import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.download.DavConstants;
import com.talletia.ispace.download.PathEncoder;
import com.talletia.ispace.net.model.FileEntry;

import de.ralrenor.sardine.Sardine;

public class ExistsTask extends DavTask {
    private String path;

    public ExistsTask(Sardine sardine, ServiceRequest serviceRequest) {
        super(sardine, serviceRequest);
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public BaseModel execute() {

        FileEntry fileEntry = new FileEntry();
        // The path is stored unencoded; only the request URL is encoded.
        fileEntry.setPath(path);
        try {
            if(sardine.exists(DavConstants.BASE_URL +PathEncoder.encodePath(path))){
                fileEntry.setSuccess(true);
            }else{
                fileEntry.setSuccess(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception also yields false, so a false result does not tell a missing resource
            // apart from a failed request.
            fileEntry.setSuccess(false);
        }


        return fileEntry;
    }
}
