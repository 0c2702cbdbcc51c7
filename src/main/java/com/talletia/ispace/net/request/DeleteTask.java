/*
 * Deletes one resource on the WebDAV server and returns a FileEntry describing the delete. The
 * entry records the action label and the last path segment as name. It uses path as both path and
 * target and leaves the source empty. Success is false whenever the delete call throws.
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

public class DeleteTask extends DavTask {
    private String path;

    public DeleteTask(Sardine sardine, ServiceRequest serviceRequest) {
        super(sardine, serviceRequest);
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public BaseModel execute() {

        FileEntry fileEntry = new FileEntry();
        String action = SingletonContext.getInstance().getResources().getString(R.string.action_delete);
        fileEntry.setAction(action);
        // This runs before the try, so a null path throws out of execute. A path with no slash
        // yields the whole string as the name.
        fileEntry.setName(path.substring(path.lastIndexOf("/") + 1));
        fileEntry.setPath(
            path);
        fileEntry.setSourcePath(null);
        fileEntry.setTargetPath(path);
        try {
            sardine.delete(DavConstants.BASE_URL + PathEncoder.encodePath(path));
            fileEntry.setSuccess(true);

        } catch (Exception e) {
            e.printStackTrace();
            fileEntry.setSuccess(false);

        }


        return fileEntry;
    }


}
