/*
 * Runs one app update check per process and the actions that follow it. checkUpdate passes through
 * startUpdateCheck, which reads the static state and either answers the listener at once or starts
 * a request whose result reaches UpdateHandler as a Message. UpdateHandler writes latestVersion,
 * updateContent and needUpdate back here, calls the stored listeners and sets state to isFinish.
 * openUpdateActivity, startDownload and the browser methods then act on that result.
 */
package com.talletia.mspice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.http.invoker.VersionUpdate360HttpInvoker;
import com.talletia.mspice.ui.VersionDownloadingService;
import com.talletia.mspice.ui.VersionUpdataActivity;
import com.talletia.mspice.ui.callback.OnTransProgressChangeListener;
import com.talletia.mspice.util.AppVersionAction;
import com.talletia.mspice.util.ToastUtil;

import java.util.List;
import java.util.Locale;

public class AppUpdateManager {

    private static AppUpdateManager instance;

    /**
     * Only getInstance sets idle, and only when the singleton is first created, so once a check
     * finishes or is cancelled no new request is made in this process.
     */
    static UpdateState state;

    static String TAG = AppUpdateManager.class.getSimpleName();

    private static boolean checking = false;
    private UpdateCheckListener defaultListener;

    static String latestVersion;
    String updateContent;

    static boolean needUpdate = false;

    VersionUpdate360HttpInvoker httpInvoker;
    boolean autoUpdateEnabled = true;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first calls
     * getInstance, so that thread needs a Looper and UpdateHandler runs on it.
     */
    Handler handler = new UpdateHandler(this);

    /**
     * The slot is chosen by Context type in startUpdateCheck, so an Activity and a Service can
     * both wait on one in-flight check; a newer call of the same kind replaces the listener.
     */
    UpdateCheckListener serviceListener;
    UpdateCheckListener activityListener;

    public static AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager();
            state = UpdateState.idle;
        }
        return instance;
    }

    /**
     * The listener is stored before state is read, so a call made during isStart is answered later
     * by UpdateHandler; a Context that is neither Activity nor Service is answered only on the
     * immediate finished, cancelled or no-address paths.
     */
    private void startUpdateCheck(Context context, UpdateCheckListener listener) {

        // 判断是否是通过服务启动的
        if (context instanceof Activity) {
            activityListener = listener;
        } else if (context instanceof Service) {
            serviceListener = listener;
        }

        if (state == UpdateState.isFinish || state == UpdateState.isCancel) {
            // 检测结束状态或已经取消状态
            listener.onCheckFinished(needUpdate);
        } else if (state == UpdateState.idle) {

            // 未检测状态
            // 若定制版没有网络配置信息直接返回无升级
            String spUpdateAddr = new ZteSpAction().getDefaultAppUpdataInfoAddr();
            // No update address means the check ends at once as not needed, and later calls take
            // the finished branch above.
            if (spUpdateAddr.isEmpty()) {
                state = UpdateState.isFinish;
                needUpdate = false;
                listener.onCheckFinished(needUpdate);
                return;
            }

            checking = true;
            state = UpdateState.isStart;

            if ("com.taibao.mobile".equals(AppEnv.getPackageName2())) {

                // What 14 makes UpdateHandler read httpInvoker.getResult(), so httpInvoker must
                // stay assigned until this message is handled.
                Message msg = Message.obtain(handler);
                msg.what = 14;
                httpInvoker = new VersionUpdate360HttpInvoker();
                httpInvoker.sendRequest(msg);

            } else if ("com.talletia.mobile".equals(AppEnv.getPackageName2())) {

                new UpdateCheckThread(this, context).start();

            }
        } // else: under checking , so ignore here
    }

    public void openUpdateActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VersionUpdataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 检测是否需要升级
     *
     * @param listener      检测完毕后的回调接口，用于通知调用者是否需要进行后续的处理（如升级或下载等）
     * @param respectCancel 检测时是否需要受cancel状态影响 true：如果客户取消了升级则再也不进行检测。false：不管客户是否取消了升级都进行检测
     */
    public void checkUpdate(Context context, UpdateCheckListener listener, boolean respectCancel) {
        // Even without respectCancel, a cancelled state starts no new request: startUpdateCheck
        // treats isCancel like isFinish and reports the stored needUpdate.
        if (!respectCancel) {
            startUpdateCheck(context, listener);
        } else if (state != UpdateState.isCancel) {
            // respect the user, only when user doesn't cancel the update
            startUpdateCheck(context, listener);
        }
    }

    public void startDownload(Context context, OnTransProgressChangeListener listener) {
        // The parent context and progress listener reach VersionDownloadingService through static
        // setters before startService; the download URI is the update address from ZteSpAction.
        VersionDownloadingService.setParentUIContext(context);
        ZteSpAction sp = new ZteSpAction();
        sp.initSp(sp.getDefaultAppSimpleName());
        VersionDownloadingService.setOnTransProgressChangeListener(listener);
        Intent service = new Intent(context, VersionDownloadingService.class);
        service.setData(Uri.parse(sp.getDefaultAppUpdateAddr()));
        context.getApplicationContext().startService(service);
    }

    public void openUrlInBrowser(Context context, String url) {
        ZteSpAction sp = new ZteSpAction();
        sp.initSp(sp.getDefaultAppSimpleName());
        Intent viewIntent = new Intent();
        viewIntent.setAction("android.intent.action.VIEW");
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewIntent.setPackage("");
        viewIntent.setPackage(null);
        viewIntent.setData(Uri.parse(url));
        PackageManager pm = context.getPackageManager();
        // The browser is started only if some activity resolves the VIEW intent; otherwise
        // autoUpdateEnabled turns off, which stops AutoUpdateListener opening the update screen
        // and UpdateCheckThread querying.
        List<ResolveInfo> ril = pm.queryIntentActivities(viewIntent, 0);
        int bSize = ril.size();
        if (bSize > 0) {
            context.startActivity(viewIntent);
        } else {
            autoUpdateEnabled = false;
            ToastUtil.show("没有可用的浏览器应用程序");
        }
    }

    public void setNeedUpdate(boolean need) {
        needUpdate = need;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    /**
     * 打开浏览器访问升级地址
     */
    @SuppressLint("NewApi")
    public void openUpdateUrlInBrowser(Context context) {
        ZteSpAction sp = new ZteSpAction();
        sp.initSp(sp.getDefaultAppSimpleName());
        Intent viewIntent = new Intent();
        viewIntent.setAction("android.intent.action.VIEW");
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewIntent.setPackage("");
        viewIntent.setPackage(null);
        viewIntent.setData(Uri.parse(sp.getDefaultAppUpdateAddr()));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> ril = pm.queryIntentActivities(viewIntent, 0);
        int bSize = ril.size();
        if (bSize > 0) {
            context.startActivity(viewIntent);
        } else {
            autoUpdateEnabled = false;
            ToastUtil.show("没有可用的浏览器应用程序");
        }
    }

    /**
     * 获取新版本的升级日志
     */
    public String getUpdateContent() {
        String result;
        // For 'zh:A en:B' the split on 'en:' gives 'zh:A ' and 'B', and the first is cut after
        // 'zh:' to 'A '; a 'zh' locale gets 'A ', any other locale gets 'B'. Text without 'en:' is
        // returned as is.
        if (updateContent != null && updateContent.contains("en:")) {
            String[] temp = updateContent.split("en:", -1);
            String tempEnString = temp[1];
            String tempCnString = temp[0];
            if (tempCnString.contains("zh:")) {
                tempCnString = tempCnString.split("zh:", -1)[1];
            }
            String language = Locale.getDefault().getLanguage();
            String nowLanguage;
            if (language.equals("zh")) {
                nowLanguage = "zh";
            } else {
                nowLanguage = "en";
            }
            if (nowLanguage.equals("en")) {
                result = tempEnString;

            } else {
                result = tempCnString;
            }
            // The chosen part replaces updateContent, so later calls return it directly unless it
            // also contains 'en:'.
            updateContent = result;
        }
        return updateContent;
    }

    /**
     * 检测升级，并进行升级操作 (额外功能，若不需要可不调用)
     */
    public void checkAndUpdate(final Context context) {

        if (defaultListener == null) {
            defaultListener = new AutoUpdateListener(this, context);
        }
        // respectCancel is true, so after cancelUpdate this does nothing.
        checkUpdate(context, defaultListener, true);
    }

    /**
     * 清除 serviceListener
     */
    public void clearServiceListener() {
        serviceListener = null;
    }

    /**
     * 清除 activityListener
     */
    public void clearActivityListener() {
        activityListener = null;
    }

    /**
     * 取消升级
     */
    public void cancelUpdate() {
        state = UpdateState.isCancel;
    }

    /**
     * 获取当前应用的版本号
     */
    public String getCurrentVersionName() {
        return new AppVersionAction().getLocalVersionName();
    }

    /**
     * 判断是否需要升级
     */
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    /**
     * 返回 ZteSpAction 中的部署位置标志
     */
    public boolean isInTaiBaoLocation() {
        return ZteSpAction.isLocationTaiBao();
    }

}
