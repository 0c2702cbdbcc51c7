package com.talletia.ispace.net.request;

import com.talletia.ispace.base.ServiceRequest;

import de.ralrenor.sardine.Sardine;

/**
 * The upload task under the name the upload screen uses, whose own class is also called
 * UploadTask.
 */
public class DavUploadTask extends UploadTask {

    public DavUploadTask(Sardine sardine, ServiceRequest serviceRequest) {
        super(sardine, serviceRequest);
    }
}
