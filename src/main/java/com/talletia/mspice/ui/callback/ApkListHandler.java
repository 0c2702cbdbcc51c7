package com.talletia.mspice.ui.callback;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talletia.mspice.entity.json.ApkBean;
import com.talletia.mspice.util.ApkUtils;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.SingletonContext;

import java.io.File;
import java.util.ArrayList;

/**
 * Main-thread handler of the app list screens. The loaders and download tasks post to it:
 * <ul>
 * <li>0, 1 (the load code of the request; 1 = not installed apps): obj is the loaded list, handed
 * to the client's toDataComplete;</li>
 * <li>2: an app download is complete, obj is the saved APK path: the system installer opens;</li>
 * <li>4: an installed app is to be removed, obj is its ApkBean: the system uninstall prompt opens;</li>
 * <li>5: download progress in percent (the item view already shows it);</li>
 * <li>6: an app download failed, obj is the APK path.</li>
 * </ul>
 */
public class ApkListHandler extends Handler {

    private static final String TAG = ApkListHandler.class.getSimpleName();

    public static final int MSG_DOWNLOAD_COMPLETE = 2;
    public static final int MSG_UNINSTALL = 4;
    public static final int MSG_DOWNLOAD_PROGRESS = 5;
    public static final int MSG_DOWNLOAD_FAILED = 6;

    private final IApkListClient client;

    public ApkListHandler(IApkListClient client) {
        super(Looper.getMainLooper());
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DOWNLOAD_COMPLETE:
                installApk((String) msg.obj);
                break;
            case MSG_UNINSTALL:
                ApkBean bean = (ApkBean) msg.obj;
                Intent uninstall = ApkUtils.uninstallApkIntent(bean.getPackageName());
                uninstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SingletonContext.getInstance().startActivity(uninstall);
                break;
            case MSG_DOWNLOAD_PROGRESS:
                break;
            case MSG_DOWNLOAD_FAILED:
                Logcat.w(TAG, "download failed: " + msg.obj);
                break;
            default:
                if (client != null) {
                    client.toDataComplete(msg.what, (ArrayList) msg.obj);
                }
                break;
        }
    }

    private void installApk(String path) {
        if (path == null) {
            return;
        }
        File apk = new File(path);
        if (!apk.exists()) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SingletonContext.getInstance().startActivity(install);
    }
}
