/*
 * Receives update-check results on the manager's Looper thread and publishes them: what 14 reads
 * the VersionUpdate360HttpInvoker result, and what 15 reads updatebyZteMarket. Both set the
 * manager's static version fields, notify the service listener and then the activity listener, and
 * end with state isFinish.
 */
package com.talletia.mspice;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.entity.json.VersionUpdate360Bean;
import com.talletia.mspice.http.updatebyZteMarket;
import com.talletia.mspice.util.AppVersionAction;
import com.talletia.mspice.util.Logcat;

class UpdateHandler extends Handler {

    private final AppUpdateManager updateManager;

    UpdateHandler(AppUpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 360 升级检测结果
            case 14:
                VersionUpdate360Bean version360Bean = (VersionUpdate360Bean) updateManager.httpInvoker.getResult();
                // When the result is null, the previous latestVersion, possibly null, is what gets
                // passed to ifNeedUpdate below.
                if (version360Bean != null) {
                    Logcat.d(AppUpdateManager.TAG, "MSG_HTTP_360_UPDATE : " + version360Bean.getVersionName());
                    AppUpdateManager.latestVersion = version360Bean.getVersionName();
                    updateManager.updateContent = version360Bean.getUpdataInfo();
                }
                // Here AppVersionAction decides from latestVersion, whereas case 15 takes the
                // answer from arg1.
                AppUpdateManager.needUpdate = new AppVersionAction().ifNeedUpdate(AppUpdateManager.latestVersion);
                if (updateManager.serviceListener != null) {
                    updateManager.serviceListener.onCheckFinished(AppUpdateManager.needUpdate);
                }
                if (updateManager.activityListener != null) {
                    updateManager.activityListener.onCheckFinished(AppUpdateManager.needUpdate);
                }
                // State becomes isFinish only after the listeners return, so a checkUpdate made
                // inside a callback still sees isStart and is ignored, though its listener is
                // stored.
                AppUpdateManager.state = UpdateState.isFinish;
                break;

            // 应用市场升级检测结果
            case 15:
                AppUpdateManager.latestVersion = updatebyZteMarket.getInstance(MyApplication.getInstance().getAppContext()).getLastVersion();
                updateManager.updateContent = updatebyZteMarket.getInstance(MyApplication.getInstance().getAppContext()).getmUpdateContent();
                // On the market path, arg1 1 means the market offered a version (no version
                // comparison is done here); 0 means it has no newer one.
                AppUpdateManager.needUpdate = msg.arg1 == 1;
                if (updateManager.serviceListener != null) {
                    updateManager.serviceListener.onCheckFinished(AppUpdateManager.needUpdate);
                }
                if (updateManager.activityListener != null) {
                    updateManager.activityListener.onCheckFinished(AppUpdateManager.needUpdate);
                }
                AppUpdateManager.state = UpdateState.isFinish;
                break;

            // Any other what code is ignored and leaves state unchanged.
            default:
                break;
        }
    }

}
