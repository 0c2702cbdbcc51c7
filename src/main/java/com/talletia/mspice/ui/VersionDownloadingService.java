/*
 * Downloads an update package on a background thread and hands it to the system installer.
 * onStartCommand takes the address from the intent data and starts a worker thread that runs
 * download, then install when a file came back, then stops the service. Progress goes through the
 * static listener, and install prefers the static UI context, so both setters take effect only if
 * called before the service starts.
 */
package com.talletia.mspice.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.talletia.mspice.AppEnv;
import com.talletia.mspice.ui.callback.OnTransProgressChangeListener;
import com.talletia.mspice.util.Logcat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * In-app download of the app update. The intent data is the package address; the file goes to
 * AppEnv.getFileDir() and the system installer opens when it is complete.
 * Progress goes to the listener as (total, downloaded) bytes, at most once per percent; a
 * failure is reported as downloaded > total, which the update screen shows as failed.
 * The installer gets the file through UpdateApkFileProvider, authority "&lt;package&gt;.fileprovider".
 */
public class VersionDownloadingService extends Service {

    public static final String TAG = VersionDownloadingService.class.getSimpleName();

    private static final String PROVIDER_SUFFIX = ".fileprovider";

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private static Context parentUIContext;

    private static OnTransProgressChangeListener progressListener;

    private Thread worker;

    public static void setParentUIContext(Context context) {
        parentUIContext = context;
    }

    public static void setOnTransProgressChangeListener(OnTransProgressChangeListener listener) {
        progressListener = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Uri uri = intent == null ? null : intent.getData();
        // A start while a download is still running is dropped, so a second request does not begin
        // a parallel download into the same file.
        if (uri == null || (worker != null && worker.isAlive())) {
            return START_NOT_STICKY;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = download(uri.toString());
                if (apk != null) {
                    install(apk);
                }
                stopSelf();
            }
        }, TAG);
        worker.start();
        return START_NOT_STICKY;
    }

    final File download(String address) {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        // The file name is the text after the last slash: "a/b/m.apk" gives "m.apk". An address
        // ending in "/" gives "", and one with a query such as "a/get?id=3" contains "?"; both
        // fall back to update.apk.
        String name = address.substring(address.lastIndexOf('/') + 1);
        if (name.length() == 0 || name.contains("?")) {
            name = "update.apk";
        }
        File file = new File(AppEnv.getFileDir() + name);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                reportFailure();
                return null;
            }
            // getContentLength gives -1 when the server sends no length; then no percent is
            // reported and the length check after the loop is skipped.
            long total = conn.getContentLength();
            is = conn.getInputStream();
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                done += len;
                // done < total holds back 100 %, which is reported once at the end; e.g. total
                // 2000 and done 1030 gives 51, and the next report waits until done reaches 1040
                // (52 %).
                if (total > 0 && done < total) {
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        report(done, total);
                    }
                }
            }
            os.flush();
            // A body shorter or longer than the announced length counts as failed; the partly
            // written file stays on disk.
            if (total > 0 && done != total) {
                reportFailure();
                return null;
            }
            // downloaded == total tells the listener the download is complete.
            report(done, done);
            return file;
        } catch (Exception e) {
            Logcat.e(TAG, "download failed: " + e.toString());
            reportFailure();
            return null;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                Logcat.w(TAG, "close failed");
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Takes (downloaded, total) but calls the listener with (total, downloaded), the listener's
     * own order; the field is read once, so a concurrent setter cannot null it between the check
     * and the call.
     */
    private void report(long downloaded, long total) {
        OnTransProgressChangeListener listener = progressListener;
        if (listener != null) {
            listener.onProgressChange(total, downloaded);
        }
    }

    /**
     * Sends total 0 and downloaded 1, the downloaded > total signal for failure.
     */
    private void reportFailure() {
        report(1, 0);
    }

    private void install(File apk) {
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity, as with the
        // service itself; the grant flag lets the installer read the provider URI.
        Context context = parentUIContext != null ? parentUIContext : this;
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER_SUFFIX, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
