/*
 * Acts as a short-lived entry point. It checks whether the USB connection is ready and whether the
 * welcome screen already heads a running task. Only when neither is true does it set the ready
 * flag and start WelcomeActivity. It then finishes itself in every case.
 */
package com.talletia.mspice.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.talletia.mspice.usb.UsbTransactionManager;
import com.talletia.mspice.util.Logcat;

import java.util.List;

public class W100Activity extends Activity {
    private static final String TAG = "W100Activity";

    /**
     * Resolves the class to a component and returns true when any of up to 10 running tasks from
     * ActivityManager has that component as its base activity; an unresolvable class, a null task
     * list or any exception gives false.
     */
    private boolean isActivityRunning(Class<?> activityClass) {
        try {
            Intent intent = new Intent(this, activityClass);
            ComponentName cn = intent.resolveActivity(getPackageManager());
            if (cn != null) {
                ActivityManager activityManager = (ActivityManager) (this.getSystemService(android.content.Context.ACTIVITY_SERVICE));
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(10);
                if (runningTaskInfos != null) {
                    for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
                        if (taskInfo.baseActivity.equals(cn)) {
                            return true;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            Logcat.e(TAG, "check isExsitActivity failed" + e.getMessage());
            return false;
        }

        return false;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isRunning = isActivityRunning(WelcomeActivity.class);
        Logcat.e(TAG, "W100Activity onCreate isRunning: " + UsbTransactionManager.getInstance().isConnectionReady() + "===="+ isRunning);

        if (!UsbTransactionManager.getInstance().isConnectionReady() && !isRunning) {
            UsbTransactionManager.getInstance().setReadyFlag(true);
            Intent intentToBeNewRoot = new Intent(this, WelcomeActivity.class);
            startActivity(intentToBeNewRoot);
        }

        // Runs on every path, so this activity never stays on screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        Logcat.d(TAG, "onDestroy");
        super.onDestroy();
    }

}
