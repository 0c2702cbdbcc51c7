/*
 * Moves a WebDAV resource from source to destination on the server. It returns a FileEntry
 * carrying the action label, the source's last segment as name, both paths and a success flag.
 * Source and destination are each encoded and prefixed with DavConstants.BASE_URL. An exception
 * from the move yields success false instead of propagating.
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

public class MoveTask extends DavTask {
    private String source;
    private String destination;

    public MoveTask(Sardine sardine, ServiceRequest serviceRequest) {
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

        FileEntry fi = new FileEntry();

        String action = SingletonContext.getInstance().getResources().getString(R.string.action_cute);
        fi.setAction(action);
        // Drops the leading slash: "/a/b.txt" gives "b.txt". A null source throws
        // here, outside the try.
        fi.setName(
            source.substring(source.lastIndexOf("/") + 1));
        // Unlike DeleteTask and UploadTask, both the source and target paths are filled.
        fi.setSourcePath(source);

        fi.setTargetPath(destination);
        try {
            // Both URLs are built the same way, so destination must be a server path like source,
            // not a full URL.
            sardine.move(DavConstants.BASE_URL + PathEncoder.encodePath(source), DavConstants.BASE_URL + PathEncoder.encodePath(destination));
            fi.setSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
            fi.setSuccess(false);
        }


        return fi;
    }

    public String getSource() {
        return source;
    }

    public String getDestination() {
        return destination;
    }
}
