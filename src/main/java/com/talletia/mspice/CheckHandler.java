/*
 * Runs a periodic debug check on the handler's looper thread: message code 1 logs and schedules
 * the next code 1 one second later, and all other codes are ignored.
 */
package com.talletia.mspice;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.util.Logcat;

class CheckHandler extends Handler {

    final MyApplication application;

    CheckHandler(MyApplication application) {
        super();
        this.application = application;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // MSG_W100_CHECK: re-posts itself every second
            case 1:
                Logcat.d(MyApplication.TAG, "MSG_W100_CHECK");
                // Dropping any queued copies keeps the loop to a single pending message, however
                // often code 1 is sent.
                removeMessages(1);
                sendEmptyMessageDelayed(1,
                        1000);
                break;
            default:
                break;
        }
    }
}
