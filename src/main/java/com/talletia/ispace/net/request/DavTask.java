/*
 * Base for the WebDAV tasks: it ties a TaskBase to the Sardine client that subclasses use in
 * execute.
 */
package com.talletia.ispace.net.request;

import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.base.TaskBase;
import com.talletia.ispace.download.DavConstants;

import de.ralrenor.sardine.Sardine;

public abstract class DavTask extends TaskBase {
    protected Sardine sardine;
    /**
     * ListTask builds its URL from this field, while the other tasks read DavConstants.BASE_URL
     * directly.
     */
    protected String basePath = DavConstants.BASE_URL;

    private DavTask(ServiceRequest serviceRequest) {
        super(serviceRequest);
    }

    public DavTask(Sardine sardine, ServiceRequest serviceRequest) {
        this(serviceRequest);
        this.sardine = sardine;
    }
}
