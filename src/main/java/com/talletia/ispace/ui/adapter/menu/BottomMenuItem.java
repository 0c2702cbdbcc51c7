package com.talletia.ispace.ui.adapter.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.talletia.ispace.FileFilter;
import com.talletia.ispace.download.DownloadManager;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.ui.CreatDirectoryActivity;
import com.talletia.ispace.ui.filelist.FileListController;
import com.talletia.mobile.R;

import java.util.ArrayList;

/**
 * Entry of the bottom bar. The edit bar's entries carry their operation as filter: download, cut
 * (MOVE), copy and delete act on the selected files. The paste bar's entries have no filter and
 * are told apart by title: paste, new folder and cancel.
 */
public class BottomMenuItem extends MoreMenuItem {

    private final FileListController controller;
    private final Activity activity;
    private final FileFilter filter;

    public BottomMenuItem(FileListController controller, Activity activity, String title, FileFilter filter) {
        super(title);
        this.controller = controller;
        this.activity = activity;
        this.filter = filter;
    }

    private boolean is(int stringId) {
        return getTitle().equals(activity.getResources().getString(stringId));
    }

    @Override
    public void performAction() {
        if (filter == null) {
            if (is(R.string.bottom_past)) {
                paste();
            } else if (is(R.string.bottom_create)) {
                createDirectory();
            } else if (is(R.string.bottom_cancle)) {
                controller.setFilter(null, null);
                controller.clearSelection();
                controller.postMessage(621); // leaves the paste bar
            }
            return;
        }
        ArrayList<FileInfo> selected = controller.getSelectedItems();
        if (selected == null || selected.size() == 0) {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.select)
                    + activity.getResources().getString(R.string.upload_file), Toast.LENGTH_SHORT).show();
            return;
        }
        if (FileFilter.DOWNLOAD.equals(filter)) {
            // The manager keeps its own copy of the selection, shows its own progress dialog and
            // toasts when it is done.
            DownloadManager manager = new DownloadManager(selected, null, controller);
            manager.setContext(activity);
            manager.setResultWhat(FileListController.MSG_END);
            controller.clearSelection();
            controller.postMessage(621); // leaves select mode and hides the bar
            new Thread(manager).start();
        } else if (FileFilter.COPY.equals(filter) || FileFilter.MOVE.equals(filter)) {
            // The selection waits in SelectionManager; 61 and 63 bring up the paste bar.
            controller.setFilter(filter, getTitle());
            controller.postMessage(FileFilter.COPY.equals(filter) ? 61 : 63);
        } else if (FileFilter.DELE.equals(filter)) {
            ArrayList<FileInfo> items = new ArrayList<FileInfo>(selected);
            controller.postMessage(651); // deleting dialog; 65 closes it and reloads
            new Thread(new DeleteBatchTask(controller, items)).start();
        }
    }

    /**
     * Copies or moves the waiting selection into the folder now shown. 681 shows the pasting
     * dialog; 68 or 69 then tells success or failure and 65 reloads the folder.
     */
    private void paste() {
        FileFilter pending = controller.getFilter();
        ArrayList<FileInfo> items = new ArrayList<FileInfo>(controller.getSelectedItems());
        if (items.size() == 0 || !(FileFilter.COPY.equals(pending) || FileFilter.MOVE.equals(pending))) {
            return;
        }
        controller.setFilter(null, null);
        controller.sendEmptyMessage(681);
        new Thread(new PasteBatchTask(controller, items, FileFilter.MOVE.equals(pending), controller.getCurrentPath()))
                .start();
    }

    /**
     * MainActivity opens the new folder when the result (1, dir) comes back.
     */
    private void createDirectory() {
        Intent intent = new Intent(activity, CreatDirectoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("dir", controller.getCurrentPath());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }
}
