package com.talletia.ispace.download.request;

import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.net.request.DownloadTask;

import de.ralrenor.sardine.Sardine;

/**
 * The download task under the name the download package uses; its own DownloadTask is the
 * runnable that drives it.
 */
public class DownloadRequest extends DownloadTask {

    public DownloadRequest(Sardine sardine, ServiceRequest serviceRequest) {
        super(sardine, serviceRequest);
    }
}
