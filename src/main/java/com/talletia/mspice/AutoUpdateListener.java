/*
 * Default listener for checkAndUpdate: it opens the update screen when an update is needed and
 * autoUpdateEnabled is on, then empties the manager's activity listener slot in every case.
 */
package com.talletia.mspice;

import android.content.Context;
import android.util.Log;

class AutoUpdateListener implements UpdateCheckListener {

    private final Context context;
    private final AppUpdateManager manager;

    AutoUpdateListener(AppUpdateManager manager, Context context) {
        this.manager = manager;
        this.context = context;

    }

    @Override
    public void onCheckFinished(boolean isNeedUpdate) {
        if (isNeedUpdate && manager.autoUpdateEnabled) {
            Log.d(AppUpdateManager.TAG, "updata");
            manager.openUpdateActivity(context);
        }
        manager.clearActivityListener();
    }

}
