/*
 * Requests the latest version info from updatebyZteMarket away from the calling thread, handing it
 * the manager's handler; nothing is requested when autoUpdateEnabled is false, and exceptions are
 * only printed.
 */
package com.talletia.mspice;

import android.content.Context;

import com.talletia.mspice.http.updatebyZteMarket;

class UpdateCheckThread extends Thread {

    private final AppUpdateManager manager;
    private final Context context;

    UpdateCheckThread(AppUpdateManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        try {
            if (manager.autoUpdateEnabled)
                updatebyZteMarket.getInstance(context).getLastVersionInfo(manager.handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
