/*
 * Gives BatchTransferTask one DeleteTask per file, aimed at that file's href path. When the batch
 * ends, it tells AppContext that the directory has changed.
 */
package com.talletia.ispace.ui.adapter.menu;

import com.talletia.ispace.AppContext;
import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.net.BatchTransferTask;
import com.talletia.ispace.net.request.DavTask;
import com.talletia.ispace.net.request.DeleteTask;
import com.talletia.ispace.ui.filelist.FileListController;

import java.util.ArrayList;

/**
 * Deletes the files one by one, then sends 65, which closes the deleting dialog and reloads the
 * folder.
 */
class DeleteBatchTask extends BatchTransferTask {

    DeleteBatchTask(FileListController controller, ArrayList<FileInfo> files) {
        // 65 is the message the base class is given to send when the batch is over.
        super(controller, files, 65);
    }

    @Override
    public DavTask createTask(FileInfo fileInfo, String homePath, int type) {
        DeleteTask task = new DeleteTask(AppContext.getInstance().getClient(),
                new ServiceRequest("DeleteReq", DeleteBatchTask.class.getSimpleName(), type));
        // The href path is the file's full path on the server, not just its name.
        task.setPath(fileInfo.getHref().getPath());
        return task;
    }

    @Override
    public void onFinished(String action, String destDir) {
        // destDir is whatever the base class passes in; here it is only forwarded.
        AppContext.getInstance().notifyDirectoryChanged(destDir);
    }
}
