/*
 * Downloads one APK over HTTP to a file in ApkManager.APK_DIR and reports progress both to a
 * progress bar and to an ApkListHandler. The constructor derives the target file path from the
 * download URL. downloadFile streams the response into that file. The progress and result
 * callbacks then update the view through updateProgress and handleResult. UI updates happen only
 * while the view's progress bar tag still equals this APK's package name, so setView and
 * setHandler can rebind the task to another view or handler mid-download. The result string is "0"
 * for success and "-1" for failure.
 */
package com.talletia.mspice;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;
import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.DownloadUpdataView;
import com.talletia.mspice.entity.json.ApkBean;
import com.talletia.mspice.ui.callback.ApkListHandler;
import com.talletia.mspice.util.SingletonContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 按照AsyncTask开启异步下载任务
 * 
 * @see android.os.AsyncTask
 */
public class DownloadApkTask extends AsyncTask<ApkBean, Integer, String>
{
    /**
     * 当前正在下载的APK
     */
    private ApkBean apkBean;
    /**
     * APK文件的暂存路径
     */
    private String savePath;
    /**
     * 对应应用针对客户端更新UI的Handler实例
     */
    private ApkListHandler handler;

    /**
     * Used only when the server reports no content length: progress becomes total * 100 /
     * downloadScale / 1000, which can exceed 100 and is then capped by updateProgress.
     */
    private static int downloadScale = 3003;

    /**
     * 当前显示下载进度的view
     * */
    private DownloadUpdataView view;

    /**
     * @param handler
     *            对应应用针对客户端更新UI的Handler实例
     * @param item
     *            要下载的APK
     * @param view
     *            显示下载进度的view
     */
    public DownloadApkTask(ApkListHandler handler, ApkBean item, DownloadUpdataView view)
    {
        this.apkBean = item;
        this.view = view;
        this.handler = handler;
        // The file name is everything after the last slash of the URL, so a URL ending in
        // /pkg/app.apk saves to APK_DIR + "app.apk"; a URL without a slash gives index -1 and
        // keeps the whole URL as the name.
        String url = apkBean.getDownloadUrl();
        int index = url.lastIndexOf("/");
        savePath = ApkManager.APK_DIR + url.substring(index + 1);
    }

    /**
     * 真正执行下载任务的方法体
     * 
     */
    final String downloadFile()
    {
        // Progress 0 makes updateProgress show the bar and the downloading label before any bytes
        // arrive.
        publishProgress(0);
        // The folder is created and an old file with the same name removed only when external
        // storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File file = new File(ApkManager.APK_DIR);
            if (!file.exists())
            {
                // 按照指定的路径创建文件夹
                file.mkdirs();
            }

            file = new File(savePath);
            if (file.exists())
            {
                file.delete();
            }
        }
        if (savePath != null && savePath != "")
        {
            InputStream is = null;
            OutputStream os = null;
            HttpURLConnection conn = null;
            try
            {
                URL url = new URL(apkBean.getDownloadUrl());
                // 创建连接
                conn = (HttpURLConnection) url.openConnection();
                // 创建输入流
                is = conn.getInputStream();
                byte[] bs = new byte[1024];
                int len;
                // 创建文件
                os = new FileOutputStream(savePath);
                int progress = 0;
                publishProgress(progress);
                int total = 0;
                // getContentLength returns -1 when the length is unknown, which selects the
                // downloadScale branch below.
                int fileSize = conn.getContentLength();
                // 写入到文件中
                while (is != null)
                {
                    // read returns -1 at end of stream, which ends the loop; the file then holds
                    // every byte read.
                    len = is.read(bs);
                    if (len <= 0)
                    {
                        break;
                    }
                    os.write(bs, 0, len);
                    total += len;
                    // Progress is computed, published and sent only while the bar is still tagged
                    // with this package; otherwise bytes are written silently.
                    if (view.getProgress() != null
                            && view.getProgress().getTag().equals(apkBean.getPackageName()))
                    {
                        // With a known length, e.g. fileSize 2000 and total 500, progress is 500 *
                        // 100 / 2000 = 25; the long literal keeps total * 100 from overflowing int
                        // on large files.
                        progress = fileSize > 0 ? (int) (total * 100L / fileSize)
                                : (int) (total * 100L / downloadScale / 1000);
                        publishProgress(progress);
                        // 通知刷新下载进度
                        Message data = Message.obtain(handler, 5);
                        data.obj = progress;
                        data.sendToTarget();
                    }
                }
                // 下载完成
                conn.disconnect();
            }
            catch (Exception e)
            {
                // Any exception, including a failed connection or file open, ends the download
                // with "-1"; the finally block below still runs.
                e.printStackTrace();
                // 下载失败
                return "-1";
            }
            finally
            {
                // Each resource is closed in its own try so a failing close does not stop the
                // others from being released.
                if (os != null)
                {
                    try
                    {
                        os.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                if (is != null)
                {
                    try
                    {
                        is.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                if (conn != null)
                {
                    conn.disconnect();
                }
            }
        }
        else
        {
            return "-1";
        }
        // Reached only after the loop ended normally.
        return "0";
    }

    @Override
    protected String doInBackground(ApkBean... apks)
    {
        // Runs off the main thread when executed as an AsyncTask; the result string reaches
        // onPostExecute.
        return doDownload(apks);
    }

    protected String doDownload(ApkBean... apks)
    {
        return downloadFile();
    }

    /**
     * 开启工作线程
     * 
     * @see ApkTaskThread
     */
    public void startDownload()
    {
        // Hands this task to ApkTaskThread and starts that thread instead of calling execute.
        new ApkTaskThread(this).start();
    }

    /**
     * @param view
     *            the view to set
     */
    public void setView(DownloadUpdataView view)
    {
        // Later progress and result callbacks use whichever view is set at that moment.
        this.view = view;
    }

    /**
     * @param handler
     *            the handler to set
     */
    public void setHandler(ApkListHandler handler)
    {
        this.handler = handler;
    }

    @Override
    protected void onPostExecute(String result)
    {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        updateProgress(values);
    }

    protected void handleResult(String result)
    {
        super.onPostExecute(result);
        // Any result other than "0", including null, takes the failure branch.
        if ("0".equals(result))
        {

            if (view.getProgress() != null && view.getProgress().getTag().equals(apkBean.getPackageName()))
            {
                // 下载完成时显示100%
                view.getProgress().setProgress(100);
                view.getTv().setText(
                        SingletonContext.getInstance().getResources()
                                .getString(R.string.appliaction_download_complete));
            }

            // Both branches remove the package from ApkManager's downloads once the task ends.
            ApkManager.getInstance().cancelDownload(apkBean.getPackageName());
            // 通知下载完成
            Message data = Message.obtain(handler, 2);
            data.obj = savePath;
            data.sendToTarget();
        }
        else
        {

            ApkManager.getInstance().cancelDownload(apkBean.getPackageName());

            if (view.getProgress() != null)
            {
                // On failure the bar is hidden and the text view reverts to the download button
                // text and style.
                view.getProgress().setVisibility(View.GONE);
            }
            view.getTv().setVisibility(View.VISIBLE);
            view.getTv().setText(
                    SingletonContext.getInstance().getResources().getString(R.string.scan_download_button));
            view.getTv().setTextColor(
                    SingletonContext.getInstance().getResources().getColor(R.color.appliaction_refush_color));
            view.getTv().setBackground(
                    SingletonContext.getInstance().getResources().getDrawable(R.drawable.refush_bg));
            // 通知下载失败
            Message data = Message.obtain(handler, 6);
            data.obj = savePath;
            data.sendToTarget();
        }
    }

    protected void updateProgress(Integer... values)
    {
        super.onProgressUpdate(values);
        // Only the first published value is read.
        int progress = values[0];

        if (view.getProgress() != null && view.getProgress().getTag().equals(apkBean.getPackageName()))
        {
            // A zero value resets the bar and label to the downloading state.
            if (progress == 0)
            {
                view.getProgress().setVisibility(View.VISIBLE);
                view.getTv().setVisibility(View.VISIBLE);
                view.getTv().setText(
                        SingletonContext.getInstance().getResources().getString(R.string.scan_downloading_button));
                view.getTv().setTextColor(
                        SingletonContext.getInstance().getResources().getColor(R.drawable.black));
                view.getTv().setBackground(
                        SingletonContext.getInstance().getResources().getDrawable(R.color.transparent_new));
            }

            // 下载过程中进度最多显示99
            if (progress >= 100)
            {
                // While downloading the bar stops at 99, so only handleResult's success branch
                // shows 100.
                progress = 99;
            }
            view.getProgress().setProgress(progress);
        }
    }

}
