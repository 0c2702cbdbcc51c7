/*
 * Receives the result of an update check run for VersionUpdataService; a true flag opens the
 * update activity.
 */
package com.talletia.mspice.service;

import android.util.Log;

import com.talletia.mspice.AppUpdateManager;
import com.talletia.mspice.UpdateCheckListener;

class UpdateResultListener
    implements UpdateCheckListener
{
	final VersionUpdataService service;
	UpdateResultListener(VersionUpdataService versionupdataservice)
    {
        service = versionupdataservice;
    }
    @Override
    public void onCheckFinished(boolean flag)
    {
        if (flag)
        {
            Log.d(VersionUpdataService.TAG, "updata");
            AppUpdateManager.getInstance().openUpdateActivity(service);
        }
        // Runs for both outcomes, so the listener is cleared and the service stops itself whether
        // or not an update exists.
        AppUpdateManager.getInstance().clearServiceListener();
        service.stopSelf();
    }
}
