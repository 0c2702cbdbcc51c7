/*
 * Copies one WebDAV resource to another server path and reports the outcome as a FileEntry.
 * Callers set source and destination, then call execute, which fills the entry's action, name and
 * both paths before it makes the request. Both paths are encoded and prefixed with
 * DavConstants.BASE_URL. Any exception from the copy is caught and becomes a failed entry instead
 * of propagating.
 */
package com.talletia.ispace.net.request;

import android.util.Log;

import com.talletia.ispace.base.BaseModel;
import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.download.DavConstants;
import com.talletia.ispace.download.PathEncoder;
import com.talletia.ispace.net.model.FileEntry;
import com.talletia.mobile.R;
import com.talletia.mspice.util.SingletonContext;

import de.ralrenor.sardine.Sardine;

public class CopyTask extends DavTask {
    private String source;
    private String destination;

    public CopyTask(Sardine sardine, ServiceRequest serviceRequest) {
        super(sardine, serviceRequest);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    @Override
    public BaseModel execute() {


        FileEntry fileEntry = new FileEntry();
        String action = SingletonContext.getInstance().getResources().getString(R.string.action_copy);
        fileEntry.setAction(action);
        // Drops the leading slash: "/a/b.txt" gives "b.txt". This runs before the try, so a null
        // source throws out of execute.
        fileEntry.setName(
            source.substring(source.lastIndexOf("/") + 1));
        fileEntry.setSourcePath(source);
        fileEntry.setTargetPath(destination);
        try {
            // Logs the two full encoded URLs at error level under the "CopyReq" tag; these are the
            // same strings passed to copy on the next line.
            Log.e("CopyReq", "sorce=" + DavConstants.BASE_URL + PathEncoder.encodePath(source)+"des="+DavConstants.BASE_URL+ PathEncoder.encodePath(destination));
            sardine.copy(DavConstants.BASE_URL + PathEncoder.encodePath(source), DavConstants.BASE_URL + PathEncoder.encodePath(destination));
            fileEntry.setSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
            // The success flag is the only failure signal returned to the caller, and the stack
            // trace goes to standard error.
            fileEntry.setSuccess(false);

        }


        return fileEntry;
    }

    public String getSource() {
        return source;
    }

    public String getDestination() {
        return destination;
    }
}
