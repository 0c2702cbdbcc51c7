package com.talletia.ispace.ui.adapter.menu;

import com.talletia.ispace.AppContext;
import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.net.BatchTransferTask;
import com.talletia.ispace.net.request.CopyTask;
import com.talletia.ispace.net.request.DavTask;
import com.talletia.ispace.net.request.MoveTask;
import com.talletia.ispace.ui.filelist.FileListController;

import java.util.ArrayList;

/**
 * Copies or moves each file into targetDir under its own name, then sends 68 (all done) or 69
 * (some failed), and 65 to reload the folder.
 */
class PasteBatchTask extends BatchTransferTask {

    private final FileListController controller;
    private final boolean move;
    private final String targetDir;

    PasteBatchTask(FileListController controller, ArrayList<FileInfo> files, boolean move, String targetDir) {
        super(controller, files, 65);
        this.controller = controller;
        this.move = move;
        this.targetDir = targetDir;
    }

    /**
     * A folder keeps its trailing "/": "/webdav/a/b/" pasted into "/webdav/c/" goes to
     * "/webdav/c/b/".
     */
    @Override
    public DavTask createTask(FileInfo fileInfo, String homePath, int type) {
        String source = fileInfo.getHref().getPath();
        String destination = targetDir + fileInfo.getFileName() + (fileInfo.isDirectory() ? "/" : "");
        ServiceRequest request = new ServiceRequest("PasteReq", PasteBatchTask.class.getSimpleName(), type);
        if (move) {
            MoveTask task = new MoveTask(AppContext.getInstance().getClient(), request);
            task.setSource(source);
            task.setDestination(destination);
            return task;
        }
        CopyTask task = new CopyTask(AppContext.getInstance().getClient(), request);
        task.setSource(source);
        task.setDestination(destination);
        return task;
    }

    @Override
    public void onFinished(String action, String destDir) {
        AppContext.getInstance().notifyDirectoryChanged(destDir);
        controller.sendEmptyMessage(failedCount == 0 ? FileListController.MSG_SYNC_DONE : FileListController.MSG_SYNC_FAILED);
    }
}
