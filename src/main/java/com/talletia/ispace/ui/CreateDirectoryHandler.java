/*
 * Drives directory creation in two steps on the thread that built the handler. An existence-check
 * result either stops with an "already exists" toast or goes on to the create call. The create
 * result either hands the new name back to the caller or reports failure.
 */
package com.talletia.ispace.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talletia.ispace.net.model.FileEntry;
import com.talletia.mobile.R;

/**
 * Handles both stages of directory creation. what 2 carries the existence check, and what 1
 * carries the creation. In each, FileEntry.isSuccess holds the outcome.
 */
class CreateDirectoryHandler extends Handler {
    final CreatDirectoryActivity activity;

    CreateDirectoryHandler(CreatDirectoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            // Creation finished, so the dialog goes away before either toast.
            case 1:
                this.activity.dismissProgress();
                if(((FileEntry)msg.obj).isSuccess()) {
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.directory_create_success), Toast.LENGTH_SHORT).show();
                    Bundle bundle = new Bundle();
                    // The new name goes back under "dir" with result code 1, for the starting
                    // activity's onActivityResult.
                    bundle.putString("dir", this.activity.newDirName);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    this.activity.setIntent(intent);
                    this.activity.setResult(1, intent);
                    this.activity.finish();
                } else {
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.directory_create_fail), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // A successful lookup means the path already exists, so creation stops there. Only
                // a failed lookup leads to createDirectory, and the progress dialog stays up for
                // that second request.
                if(((FileEntry)msg.obj).isSuccess()) {
                    this.activity.dismissProgress();
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.directory_filename_exist), Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.createDirectory(this.activity.newDirName);
                }
        }

    }
}
