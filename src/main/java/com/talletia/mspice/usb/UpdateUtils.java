/*
 * Static helpers for fetching an update descriptor file. getFileName takes the last path segment
 * of a URL or path. downloadUpdateInfo removes any existing UpdateInfo.ini in the target folder
 * and starts a FileDownloader that reports to a listener. downloadThenRun wraps a runnable so that
 * it starts on a new thread once the file is received. downloadIfNeeded compares the local copy's
 * size with the remote Content-Length through isSameLength, then either runs the runnable at once
 * or downloads first. autoUpdate is a process-wide flag exposed through a getter and a setter.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.entity.json.ClientBean;
import com.talletia.mspice.entity.json.CsGetUserInfoBean;
import com.talletia.mspice.storage.FileHelper;
import com.talletia.mspice.util.StringAction;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 更新工具类
 */
public class UpdateUtils {

    /**
     * Static, so one value is shared by every caller in the process; it defaults to true.
     */
    private static boolean autoUpdate = true;

    /**
     * 文件路径, 取最后一段当做文件名称
     * 
     * @param filePath
     * @return
     */
    public static String getFileName(String filePath) {

        String fileName = null;
        if (filePath != null) {

            String[] pathArry = filePath.split("/");
            if (pathArry != null && pathArry.length > 0) {

                fileName = pathArry[pathArry.length - 1];
            }
        }

        // Reached for null input or a path made only of slashes; callers always receive a non-null
        // string.
        if (fileName == null) {
            fileName = "";
        }

        return fileName;
    }

    /**
     * 下载update信息.
     * 
     * @param userInfoBean
     * @param receivedListener
     * @param path
     */
    public static void downloadUpdateInfo(CsGetUserInfoBean userInfoBean,
            FileReceivedListener receivedListener, String path) {

        // A null bean does nothing, so the listener is never called.
        if (userInfoBean != null) {

            try {
                ClientBean iniBean = userInfoBean.getClientIniBeanByType();
                if (iniBean != null) {
                    FileDownloader downloader = new FileDownloader(
                            StringAction.getIniUrl(iniBean.getFilename()), "",
                            "", receivedListener, path);
                    downloader.setEnabled(true);

                    // The file to clear is path + StringAction.getString(last segment of the file
                    // name) + "/UpdateInfo.ini".
                    String UPDATE_FOLDER = path
                            + StringAction.getString(getFileName(iniBean
                                    .getFilename())) + "/";
                    final String UPDATE_INFO_FILE = UPDATE_FOLDER
                            + "UpdateInfo.ini";
                    File f = new File(UPDATE_INFO_FILE);
                    // The old file is deleted before start() is called. Once the download begins,
                    // any UpdateInfo.ini at this location is therefore not one left over from an
                    // earlier call.
                    if (f.exists()) {
                        FileHelper.deleteFile(UPDATE_INFO_FILE);
                    }

                    downloader.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 下载更新信息, 然后启动线程.
     * 
     * @param userInfoBean
     * @param runnable
     * @param path
     */
    public static void downloadThenRun(CsGetUserInfoBean userInfoBean,
            Runnable runnable, String path) {

        // With a null bean the runnable never runs, because no callback is registered.
        if (userInfoBean != null) {
            ThreadLaunchCallback callback = new ThreadLaunchCallback(runnable);
            downloadUpdateInfo(userInfoBean, callback, path);
        }

    }

    /**
     * 如果本地不存在该文件则下载之,否则直接运行线程方法runnable.
     * 
     * @param userInfoBean
     * @param destination
     * @param runnable
     */
    public static void downloadIfNeeded(final CsGetUserInfoBean userInfoBean,
            String destination, Runnable runnable) {

        // userInfoBean must be non-null; unlike the methods above, this method does not check it.
        ClientBean iniBean = userInfoBean.getClientIniBeanByType();
        if (iniBean != null) {
            // destination is joined without a separator, so it needs its own trailing slash:
            // "/data/up/" + "client.ini" gives "/data/up/client.ini".
            String completeFile = destination
                    + getFileName(iniBean.getFilename());

            File cf = new File(completeFile);

            // 默认需要下载
            int need = 1;
            if (cf.exists()) {
                // The raw file name is used as the URL here, and the size check does network I/O
                // on the calling thread.
                if (isSameLength(iniBean.getFilename(), cf.length())) {
                    // 如果本地已经存在该完整文件,则直接执行线程
                    need = 0;
                    new Thread(runnable).start();
                } else {
                    need = 1;
                }
            }

            // Either way the runnable ends up on its own thread: directly above when the sizes
            // match, or through this callback when the download reports the file.
            ThreadStartCallback dataCallback = new ThreadStartCallback(runnable);
            if (need == 1) {
                FileDownloader data = new FileDownloader(iniBean.getFilename(),
                        "", "", dataCallback, destination);
                data.start();
            }
        }
    }

    public static void setAutoUpdate(boolean autoUpdate) {
        UpdateUtils.autoUpdate = autoUpdate;
    }

    public static boolean isAutoUpdate() {
        return autoUpdate;
    }

    /**
     * Returns true only when url is non-null, the connection opens and the reported Content-Length
     * equals localLength. getContentLength returns -1 when the length is unknown or larger than an
     * int, so it never matches a real file size. Any exception leaves the result false.
     */
    public static boolean isSameLength(String url, long localLength) {

        boolean flag = false;
        try {
            if (url != null) {
                URL url2 = new URL(url);
                URLConnection con = url2.openConnection();
                try {
                    if (con.getContentLength() == localLength) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                } finally {
                    // The connection is always released: HTTP connections are disconnected, and
                    // other types have their input stream closed, with any IOException ignored.
                    if (con instanceof HttpURLConnection) {
                        ((HttpURLConnection) con).disconnect();
                    } else {
                        try {
                            con.getInputStream().close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                flag = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
