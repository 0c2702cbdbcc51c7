/*
 * Downloads one item or a list of files and folders into local storage, one level at a time.
 * processNext looks at the head of fileQueue: a file starts a DownloadRequest on a new thread, and
 * a folder moves to folderQueue. Once fileQueue is empty, the head folder goes to the
 * DownloadCallback for listing, and DownloadHandler swaps the listing in as the new fileQueue.
 * DownloadHandler, processNext and the UI runnables share count, both queues, progressDialog and
 * the cancelled and finished flags, and dialog text appears only after setContext receives an
 * Activity.
 */
package com.talletia.ispace.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.talletia.ispace.AppContext;
import com.talletia.ispace.DownloadCallback;
import com.talletia.ispace.download.request.DownloadRequest;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.file.ModelBase;
import com.talletia.ispace.base.ServiceRequest;
import com.talletia.mobile.R;
import com.talletia.mspice.AppEnv;
import com.talletia.mspice.util.SingletonContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager implements ProgressListener, Runnable {

    private String TAG = DownloadManager.class.getSimpleName();

    private Context context;
    private Handler callback;
    private DownloadRequest downloadRequest;
    /**
     * Message code sent to callback when the download ends; at 0 or below, including the default
     * -1, neither the toast nor the message is produced.
     */
    private int resultWhat = -1;
    boolean cancelled = false;
    boolean finished = false;

    private static final int MSG_LOAD_LIST = 1;
    private static final int MSG_PROGRESS_STEP = 2;
    private static final int MSG_NEXT_FILE = 3;

    /**
     * Items stepped past via MSG_PROGRESS_STEP; the dialog shows count + 1 as the current
     * position.
     */
    int count = 0;
    ProgressDialog progressDialog;
    Handler handler;
    List<FileInfo> fileQueue;
    List<FileInfo> folderQueue;

    public DownloadManager(FileInfo fileInfo, ModelBase model, Handler handler) {
        fileQueue = new ArrayList<FileInfo>();
        fileQueue.add(fileInfo);
        callback = handler;
        initHandler();
        folderQueue = new ArrayList<FileInfo>();
    }

    public DownloadManager(ArrayList<FileInfo> fileList, ModelBase model, Handler handler) {
        folderQueue = new ArrayList<FileInfo>();
        // ArrayList.clone makes a shallow copy, so removing handled items does not change the
        // caller's list.
        fileQueue = (List<FileInfo>) fileList.clone();
        callback = handler;
        initHandler();
    }

    /**
     * 下载单个文件
     *
     * @param fileInfo
     */
    private void startDownload(FileInfo fileInfo) {
        ServiceRequest req = new ServiceRequest("DownloadReq", TAG, 2);
        downloadRequest = new DownloadRequest(AppContext.getInstance().getClient(), req);
        String path = resolveLocalPath(fileInfo.getHref().getPath());
        // A path outside the home root is not downloaded; MSG_PROGRESS_STEP counts it and moves on
        // to the next item.
        if (path == null) {
            handler.sendEmptyMessage(MSG_PROGRESS_STEP);
            return;
        }
        downloadRequest.setLocalPath(path);
        downloadRequest.setResource(fileInfo);
        downloadRequest.setListener(this);

        RequestTask requestTask = new RequestTask(downloadRequest, handler);
        new Thread(requestTask).start();
    }

    /**
     * 清理文件夹对应的本地目录，并交给回调处理该文件夹
     */
    private void notifyDownloaded(String path) {
        // Strips the first eight characters, the length of "/webdav/", so path must be at least
        // that long; the rest is placed under the home_page_index directory as in
        // resolveLocalPath.
        String preffix = SingletonContext.getInstance().getResources().getString(R.string.home_page_index) + "/"
                + path.substring("/webdav/".length());
        String downloadPath = AppEnv.getFileDir() + preffix;
        if (isWithinHome(downloadPath)) {
            AppEnv.clearPath(downloadPath);
        }
        DownloadCallback downloadCallback = AppContext.getInstance().getDownloadCallback();
        if (downloadCallback != null) {
            downloadCallback.onDownloaded(handler, path, TAG, MSG_LOAD_LIST);
        }
    }

    /**
     * 计算文件的本地保存路径，并清理其所在目录
     */
    private String resolveLocalPath(String path) {
        // Example: path "/webdav/docs/a.txt" gives H + "/docs/a.txt", with H the home_page_index
        // string; cutting at the last slash leaves H + "/docs", so home is fileDir + H + "/docs/"
        // and localPath is fileDir + H + "/docs/a.txt".
        String preffix = SingletonContext.getInstance().getResources().getString(R.string.home_page_index) + "/"
                + path.substring("/webdav/".length());

        // 去除该文件的文件名，只保留路径
        int end = preffix.lastIndexOf("/");
        preffix = preffix.substring(0, end);
        String home = AppEnv.getFileDir() + preffix;
        home += "/";
        String localPath = home + path.substring(path.lastIndexOf("/") + 1);
        if (!isWithinHome(home) || !isWithinHome(localPath)) {
            return null;
        }
        AppEnv.clearPath(home);
        return localPath;
    }

    /**
     * Resolves both paths with getCanonicalPath, so ".." segments and symbolic links are resolved
     * before the prefix test; the appended separator stops a sibling such as ".../homeX" from
     * matching ".../home". Any IOException counts as outside.
     */
    private boolean isWithinHome(String target) {
        String root = AppEnv.getFileDir()
                + SingletonContext.getInstance().getResources().getString(R.string.home_page_index);
        try {
            String base = new File(root).getCanonicalPath();
            String resolved = new File(target).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return resolved.equals(base) || resolved.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Handler's default constructor needs a Looper on the current thread, so the manager must be
     * built on a thread that has one, and its messages are handled there.
     */
    private void initHandler() {
        handler = new DownloadHandler(this);
    }

    /**
     * 解析下一项，如果是文件则发送下载请求，如果是目录，则发送目录读取请求
     */
    final void processNext() {
        // fileQueue中相当于当前层级已经列了出来，文件就下载，文件夹就排队
        if (fileQueue != null && fileQueue.size() > 0) {
            FileInfo fileInfo = fileQueue.get(0);
            // A folder is not listed yet; it waits in folderQueue, and MSG_NEXT_FILE drops it from
            // fileQueue so the rest of this level is handled first.
            if (fileInfo.isDirectory()) {
                folderQueue.add(fileInfo);
                handler.sendEmptyMessage(MSG_NEXT_FILE);
            } else {
                // 当前项是个文件，就下载
                startDownload(fileInfo);
                // progressDialog stays null until the runnable posted by setContext has run;
                // before that no prompt is shown.
                if (progressDialog != null) {
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new ShowDownloadingPromptTask(this));
                    }
                }
            }
        } else {// 文件队列已经下载完了，现在只剩文件夹了
            if (folderQueue != null && folderQueue.size() > 0) {
                String href = folderQueue.get(0).getHref().getPath();
                notifyDownloaded(href);
            } else {// 下完文件和文件夹了，完成下载
                finished = true;
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new DismissDialogTask(this));
                }
                finishDownload();
            }
        }
    }

    /**
     * Called by processNext at the end of the walk and by DownloadHandler after a cancel; the
     * callback receives only the what code.
     */
    final void finishDownload() {
        if (resultWhat > 0 && callback != null) {
            // 点击取消不显示 "下载完成"
            if (!cancelled) {
                Toast.makeText(SingletonContext.getInstance(),
                SingletonContext.getInstance().getResources().getString(R.string.download_done),
                        Toast.LENGTH_SHORT)
                        .show();
            }
            Message.obtain(callback, resultWhat).sendToTarget();
        }
    }

    public void cancel() {
        // The flag takes effect at the next message DownloadHandler handles; the running request
        // is also told to stop.
        cancelled = true;
        if (downloadRequest != null) {
            downloadRequest.setCancelled(true);
        }
    }

    public void setResultWhat(int resultWhat) {
        this.resultWhat = resultWhat;
    }

    @Override
    public void onProgress(long totalBytesUploaded) {

        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ShowProgressTask(this, totalBytesUploaded));
        }
    }

    /**
     * Must be called for the dialog to appear, since it creates the dialog on the UI thread
     * through ShowProgressDialogTask.
     */
    public void setContext(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ShowProgressDialogTask(this, context));
        }
    }

    @Override
    public void onFinished(boolean success, String errorMsg) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ShowResultTask(this, success, errorMsg));
        }
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        Looper.prepare();
        processNext();
        // The handler belongs to the constructing thread, so this looper gets no messages.
        Looper.myLooper().quit();
        Looper.loop();
    }

}
