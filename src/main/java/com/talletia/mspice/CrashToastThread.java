/*
 * Shows the crash toast on its own thread: Looper.prepare lets Toast work away from the main
 * thread, and Looper.loop blocks so the thread stays alive until CrashHandler kills the process.
 */
package com.talletia.mspice;

import android.os.Looper;
import android.widget.Toast;

import com.talletia.mobile.R;

class CrashToastThread extends Thread {

    private final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(crashHandler.context,
                crashHandler.context.getResources().getString(R.string.Crash_error_prompt),
                Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
