/*
 * Fetches a file over HTTP into a save directory, then treats it as an update package: it hashes
 * the file, unpacks it if it is a zip, and reports the outcome to a FileReceivedListener as a
 * numeric code. start() runs the work on a ReceiveThread built from this object, while cancel()
 * disconnects the shared connection field and interrupts that thread. onStart() skips the network
 * and goes straight to onDownloadComplete for a path already on disk. unzip() reports trouble only
 * through the unzipFailed field, which onDownloadComplete reads right after calling it.
 */
package com.talletia.mspice.usb;

import android.os.Build;
import android.text.TextUtils;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.util.FileUtils;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.StringAction;
import com.talletia.webos.util.ZipUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

public class FileDownloader {
    public static final String TAG = "DownloadFileCmd";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String ENCODING = "utf-8";
    public static final int DEFAULT_TIMEOUT = 8000;
    /**
     * Set by download() and read by cancel(), which may run on another thread, so cancel can close
     * the connection that download() is reading from.
     */
    private HttpURLConnection connection = null;
    private String primaryUrl;
    private String backupUrl;
    /**
     * Directory prefix joined to file names by plain concatenation in getFilePath() and unzip(),
     * so it needs a trailing separator.
     */
    private String savePath = null;
    private int connectTimeout = DEFAULT_TIMEOUT;
    private int readTimeout = DEFAULT_TIMEOUT;
    private String url;
    protected String requestMethod = METHOD_GET;
    private FileReceivedListener listener;
    private boolean enabled = false;
    /**
     * Written only for directory entries during unzip(), as the unpack directory plus that entry's
     * name.
     */
    private String currentFilePath;
    private Thread downloadThread;
    /**
     * Result flag of the latest unzip(): reset at its start and set true when extraction throws.
     */
    private boolean unzipFailed = false;

    /**
     * Saves into the directory that UsbTransactionManager reports, so getInstance() must not
     * return null when this runs.
     */
    public FileDownloader(String url, String backupUrl, String primaryUrl, FileReceivedListener listener) {
        this(url, backupUrl, primaryUrl, listener, UsbTransactionManager.getInstance().getAppDirectory());
    }

    public FileDownloader(String url, String backupUrl, String primaryUrl, FileReceivedListener listener,
                          String savePath) {
        this.url = url;
        this.listener = listener;
        this.savePath = savePath;
        this.primaryUrl = primaryUrl;
        this.backupUrl = backupUrl;
    }

    /**
     * For a file that is already local (url is its path): handled as if just downloaded.
     */
    public void onStart() {
        onDownloadComplete(url);
    }

    /**
     * Performs a blocking request with the configured method, writing url's body to getFilePath().
     * Returns true only when the whole body was copied and both streams closed without error. Any
     * exception yields false and nothing is thrown: an HTTP error status makes getInputStream
     * throw, and so does cancel() disconnecting mid-transfer. It does not notify the listener
     * itself.
     */
    final boolean download() {
        InputStream is = null;
        FileOutputStream fos = null;

        boolean result = false;
        try {
            URL httpURL = new URL(url);
            connection = (HttpURLConnection) httpURL.openConnection();
            configureConnection(connection);

            connection.connect();
            is = connection.getInputStream();

            final String filePathName = getFilePath();

            Logcat.d(TAG, "getResponseCode()= " + connection.getResponseCode()
                    + ",getResponseMessage()= " + connection.getResponseMessage() + ",httpURL:" + url
                    + ",filePathName:" + filePathName);

            // the app's folder on a fresh install
            new File(filePathName).getParentFile().mkdirs();
            // Truncates any earlier file of the same name.
            fos = new FileOutputStream(filePathName);
            int temp = 0;
            byte[] buffer = new byte[1024];
            // Copies at most 1024 bytes per read until read returns -1 at end of stream, e.g.
            // writes of 1024, 1024 and 952 bytes for a 3000-byte body.
            while ((temp = is.read(buffer)) != -1) {
                fos.write(buffer, 0, temp);
            }

            result = true;
        } catch (Exception e) { // 异常
            e.printStackTrace();
            result = false;
        } finally {
            // 关闭输入输出流
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close also turns the result to false, even after a full copy.
                    result = false;
                }
                is = null;
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                }
                fos = null;
            }
            // 关闭连接
            if (connection != null) {
                // Runs on every path, so the socket is released on success, failure or cancel.
                connection.disconnect();
            }
        }
        Logcat.d(TAG, "getHttpResponseByURL response = ");
        return result;
    }

    /**
     * The reference is cleared after interrupting, so a second call does not interrupt the same
     * thread again.
     */
    private void interruptThread() {
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
        downloadThread = null;
    }

    /**
     * Disconnecting comes first because a thread blocked in a socket read does not react to
     * interrupt(). Closing the connection makes that read fail, and download() then returns false.
     */
    public void cancel() {
        Logcat.d(TAG, "to stop request");
        if (connection != null) {
            connection.disconnect();
        }
        interruptThread();
    }

    /**
     * Extracts zipFile into targetDir only when the name ends in .zip or .ZIP and the file exists;
     * otherwise it returns with unzipFailed false. ZipUtil checks the archive and then each entry
     * before anything is written, and isInsideDir rejects entries that resolve outside targetDir.
     * Each of these checks ends the whole extraction, not just the current entry.
     */
    public void unzip(String zipFile, String targetDir) {
        unzipFailed = false;
        if (isZipFile(zipFile)) {
            final String zipFileName = StringAction.trans(zipFile);
            final String unDirName = StringAction.trans(targetDir);
            File file = new File(zipFileName);
            if (file.exists()) {
                InputStream is = null;
                int BUFFER = 4096; // 这里缓冲区我们使用4KB

                BufferedOutputStream bos = null;
                ZipArchiveInputStream zis = null;

                try {
                    if (!ZipUtil.isFileInWhiteList(file)) {
                        return;
                    }
                    is = new FileInputStream(file);
                    // The second argument is the character encoding used to decode entry names, so
                    // names stored in GBK come out readable.
                    zis = new ZipArchiveInputStream(is, "gbk");
                    ArchiveEntry entry;

                    // getNextEntry returns null after the last entry, which ends the loop.
                    while (null != (entry = zis.getNextEntry())) {
                        if (!ZipUtil.isInWhiteList(entry)) {
                            return;
                        }
                        FileOutputStream fos = null;
                        int count;
                        // 验证解压文件目录是否存在，若不存在，则创建该目录
                        if (entry.isDirectory()) { // 创建一个目录
                            File dir = new File(unDirName, entry.getName());
                            // A directory entry is created only once it resolves inside the target
                            // directory.
                            if (!isInsideDir(unDirName, dir)) {
                                return;
                            }
                            currentFilePath = unDirName + entry.getName();
                            dir.mkdirs();
                            continue;
                        }

                        // Plain concatenation: with targetDir ending in a separator, entry
                        // "img/a.png" becomes targetDir + "img/a.png". The parent folder must
                        // already exist, normally from an earlier directory entry; otherwise
                        // FileOutputStream throws and the unzip counts as failed.
                        String unzipPathName = unDirName + entry.getName();
                        // 首先创建一个解压文件
                        File unzipFile = new File(unzipPathName);
                        if (!isInsideDir(unDirName, unzipFile)) {
                            return;
                        }
                        // 并将读取的每个条目写入相应的文件
                        fos = new FileOutputStream(unzipFile);
                        bos = new BufferedOutputStream(fos);

                        byte data[] = new byte[BUFFER];
                        try {
                            try {
                                // 从zip中读取字节并写入新文件
                                while ((count = zis.read(data)) != -1) {
                                    bos.write(data, 0, count);
                                }
                            } catch (IOException e) {
                                throw new IOException(e);
                            }
                        } catch (Throwable th) {
                            try {
                                if (bos != null) {
                                    bos.flush();
                                    bos.close();
                                }
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (bos != null) {
                                    bos.close();
                                }
                                if (fos != null) {
                                    fos.close();
                                }
                            }
                            throw th;
                        }
                        // 关闭文件流
                        try {
                            // Flushing pushes the last buffered bytes (up to 4 KB) to the file.
                            // Closing bos also closes fos, so the extra fos.close() has no further
                            // effect.
                            if (bos != null) {
                                bos.flush();
                                bos.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (bos != null) {
                                bos.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        }
                        // 定位到下一个条目
                    }
                } catch (Exception e) {
                    // Any failure while reading or writing entries lands here and marks the unzip
                    // as failed for onDownloadComplete.
                    e.printStackTrace();
                    unzipFailed = true;
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e1) {
                            throw new RuntimeException(e1);
                        }

                    }
                } finally {
                    // Closing zis also closes the FileInputStream it wraps, so the separate
                    // is.close() has no further effect.
                    try {
                        if (zis != null) {
                            zis.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e1) {
                                throw new RuntimeException(e1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before the comparison. Appending the
     * separator stops a sibling with a longer name from passing: with base /data/app, target
     * /data/app2/x fails while /data/app/x passes, and an entry "../x" canonicalises to /data/x
     * and fails. A failed canonicalisation throws IOException, which unzip's catch turns into a
     * failed unzip.
     */
    private static boolean isInsideDir(String baseDir, File target) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Called by download() after the connection is opened and before connect(), while request
     * settings can still change. The request method is applied last, so a subclass can switch it
     * by setting requestMethod.
     */
    protected void configureConnection(HttpURLConnection conn) throws ProtocolException {
        if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13) {
            // Asks the server to close the socket after the response instead of keeping it alive
            // for reuse.
            conn.setRequestProperty("Connection", "close");
        }
        if (Build.VERSION.SDK_INT <= 10) {
            conn.setDoOutput(true);
        }
        // Both default to 8000 ms; a timeout raises an exception that download() turns into false.
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        Logcat.d(TAG, "URLConnection HttpMethod " + requestMethod);
        conn.setRequestMethod(requestMethod);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Case-sensitive suffix test: "a.zip" and "a.ZIP" match but "a.Zip" does not, and null or
     * empty gives false.
     */
    public boolean isZipFile(String pathName) {
        return !TextUtils.isEmpty(pathName) && (pathName.endsWith(".ZIP") || pathName.endsWith(".zip"));
    }

    /**
     * Joins savePath and UpdateUtils.getFileName(url) without adding a separator.
     */
    public String getFilePath() {
        return savePath + UpdateUtils.getFileName(url);
    }

    /**
     * Reports code 4 with the message text; without a listener nothing happens.
     */
    public void notifyError(String errorMessge) {
        if (listener != null) {
            listener.onFileReceived(errorMessge, 4);
        }
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    /**
     * Code 3 carries the path of the file that could not be used.
     */
    public void onDownloadFailed(String data) {
        if (listener != null) {
            listener.onFileReceived(data, 3);
        } else {
            Logcat.d(TAG, "fileReceiver == null");
        }
    }

    /**
     * Runs for both downloaded and local files: it hashes data, unpacks it into savePath, then
     * reports code 3 on unzip failure or code 0, 1 or 2 otherwise. Without a listener it only logs
     * and skips the hash and the unpack too.
     */
    public void onDownloadComplete(String data) {
        if (null != listener) {

            // The digest is stored with SpUtils.saveUpdateMD5 before unpacking, so it is kept even
            // when the unzip then fails.
            String MD5 = FileUtils.getFileSHA256s(new File(data), 16);
            SpUtils.saveUpdateMD5(MD5);
            Logcat.d(TAG, "new version MD5=" + MD5);
            unzip(data, savePath);
            if (unzipFailed) {
                onDownloadFailed(data);
                return;
            }
            Logcat.d(TAG, "fileReceiver.onReceive");
            // Code 2 when both backup and primary URLs are non-empty, 1 when only primary is, 0
            // otherwise. For example, primary "p" with backup "" gives 1, and primary "" with
            // backup "b" gives 0. Both fields must be non-null, because isEmpty is called on them
            // directly.
            int path = 0;
            if (!backupUrl.isEmpty() && !primaryUrl.isEmpty()) {
                path = 2;
            } else if (!primaryUrl.isEmpty()) {
                path = 1;
            }
            listener.onFileReceived(data, path);
        } else {
            Logcat.d(TAG, "fileReceiver == null");
        }
    }

    public void onCancelled() {
    }

    /**
     * Each call builds a new ReceiveThread and overwrites downloadThread, so cancel() reaches only
     * the latest one.
     */
    public void start(){
        downloadThread = new ReceiveThread(this);
        downloadThread.start();
    };

}
