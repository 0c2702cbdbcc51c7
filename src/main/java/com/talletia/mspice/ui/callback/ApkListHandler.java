package com.talletia.mspice.ui.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.json.ApkBean;
import com.talletia.mspice.ui.ApplicationInfoAcitivty;
import com.talletia.mspice.uipad.ApplicationInfoPadAcitivty;
import com.talletia.mspice.util.ApkUtils;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.SingletonContext;
import com.talletia.mspice.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Main-thread handler of the app list screens. The loaders and download tasks post to it:
 * <ul>
 * <li>0, 1 (the load code of the request; 1 = not installed apps): obj is the loaded list, handed
 * to the client's toDataComplete;</li>
 * <li>2: an app download is complete, obj is the saved APK path: the system installer opens;</li>
 * <li>4: an installed app is to be removed, obj is its ApkBean: the app list screens ask first
 * (DetelAPk), other clients open the system uninstall prompt;</li>
 * <li>5: download progress in percent (the item view already shows it);</li>
 * <li>6: an app download failed, obj is the APK path: a toast says so.</li>
 * </ul>
 * The app list screens are refreshed (refush) after each message.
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
                // the app list screens ask first (DetelAPk) and remove the cached package too
                if (client instanceof ApplicationInfoAcitivty) {
                    ((ApplicationInfoAcitivty) client).DetelAPk(bean);
                } else if (client instanceof ApplicationInfoPadAcitivty) {
                    ((ApplicationInfoPadAcitivty) client).DetelAPk(bean);
                } else {
                    Intent uninstall = ApkUtils.uninstallApkIntent(bean.getPackageName());
                    uninstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SingletonContext.getInstance().startActivity(uninstall);
                }
                break;
            case MSG_DOWNLOAD_PROGRESS:
                break;
            case MSG_DOWNLOAD_FAILED:
                Logcat.w(TAG, "download failed: " + msg.obj);
                ToastUtil.show(R.string.application_download_fail);
                break;
            default:
                if (client != null) {
                    client.toDataComplete(msg.what, (ArrayList) msg.obj);
                }
                break;
        }
        if (client instanceof ApplicationInfoAcitivty) {
            ((ApplicationInfoAcitivty) client).refush();
        } else if (client instanceof ApplicationInfoPadAcitivty) {
            ((ApplicationInfoPadAcitivty) client).refush();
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
        // the installer reads the file through the app's provider (file:// addresses may not leave the app)
        Context context = SingletonContext.getInstance();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        SingletonContext.getInstance().startActivity(install);
    }
}
