package com.talletia.ispace;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.talletia.ispace.base.BaseModel;
import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.net.request.DownloadTask;
import com.talletia.mobile.R;
import com.talletia.mspice.AppEnv;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Opens a cloud file in another app: open() downloads it into the local home folder, which is
 * where the bottom bar's Download puts it too, and handleOpen() then shows it with ACTION_VIEW.
 * The handler gets 66 when the download starts, the caller's what when it ends, and 62 once
 * handleOpen has run, so it can show and close its "opening" dialog.
 */
public class FileOpener {

    private static final String TAG = FileOpener.class.getSimpleName();
    private static final int MSG_OPENING = 66;
    private static final int MSG_OPEN_END = 62;

    private Context context;
    private final Handler handler;

    private FileInfo file;
    private File localFile;
    private volatile boolean downloaded;

    public FileOpener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Starts the download of file; the handler gets what when it has ended, well or not.
     */
    public void open(Context context, FileInfo file, final int what) {
        this.context = context;
        this.file = file;
        downloaded = false;
        handler.sendEmptyMessage(MSG_OPENING);
        localFile = getLocalFile(file.getHref().getPath());
        if (localFile == null) {
            handler.sendEmptyMessage(what);
            return;
        }
        localFile.getParentFile().mkdirs();
        final DownloadTask task = new DownloadTask(AppContext.getInstance().getClient(),
                new ServiceRequest("OpenReq", TAG, what));
        task.setResource(file);
        task.setLocalPath(localFile.getPath());
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseModel result = task.execute();
                downloaded = result.isSuccess();
                handler.sendEmptyMessage(what);
            }
        }).start();
    }

    /**
     * Shows the file downloaded by the last open() in an app that can view it, or says that the
     * download failed.
     */
    public void handleOpen() {
        handler.sendEmptyMessage(MSG_OPEN_END);
        if (!downloaded) {
            Toast.makeText(context, context.getResources().getString(R.string.operate_downloading_prompt_subffix_failed),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(localFile), getMimeType());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app to open " + localFile, e);
            Toast.makeText(context, "No app can open this file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The type the server gave, else the one its extension stands for, else any.
     */
    private String getMimeType() {
        String type = file.getContentType();
        if (type == null || type.length() == 0) {
            String name = localFile.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        // Parameters such as "; charset=utf-8" are no part of the type a viewer declares.
        return type == null ? "*/*" : type.split(";")[0].trim();
    }

    /**
     * "/webdav/docs/a.txt" gives file dir + home_page_index + "/docs/a.txt". A path that would
     * leave the home folder (through "..") gives null.
     */
    private File getLocalFile(String hrefPath) {
        String home = AppEnv.getFileDir() + context.getResources().getString(R.string.home_page_index);
        File target = new File(home + "/" + hrefPath.substring("/webdav/".length()));
        try {
            String base = new File(home).getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base) ? target : null;
        } catch (IOException e) {
            return null;
        }
    }
}
