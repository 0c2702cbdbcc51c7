/*
 * Heartbeat loop: while not stopped, it builds a type-16 header with the current index and payload
 * length 0, passes it to UsbTransactionManager.sendHeartbeat, then sleeps for two seconds. start
 * and stop only flip a volatile flag, so the caller must run this Runnable on its own thread.
 * setIndex changes the index used in later headers.
 */
package com.talletia.mspice.usb;

import android.util.Log;

import com.talletia.mspice.util.Logcat;

public class UsbHeartbeat implements Runnable {

    private static final String TAG = "UsbDataHeart";

    private volatile boolean stopped;

    private int index;

    public void start() {
        stopped = false;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 停止这个线程的任务
     */
    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        while (!stopped) {

            try {
                // Rebuilt on every pass, so a change made through setIndex is picked up at the
                // next beat.
                byte[] headBuff = W100DisplayStreamData.buildHeader(16, index,
                        0);
                // If buildHeader returns null, the sleep is skipped and the loop tries again at
                // once.
                if (headBuff != null) {

                    Logcat.d(TAG, " UpgradeInfo transData type:16"
                            + " index: 0" + " headBuff.length: "
                            + (headBuff == null ? -1 : headBuff.length));
                    Log.d(TAG, " UpgradeInfo transData type:nstate" + " :"
                            + index);
                    if (UsbTransactionManager.getInstance() != null) {
                        UsbTransactionManager.getInstance().sendHeartbeat(
                                headBuff);

                    }

                    // Beats are spaced about two seconds apart, and stop() can take up to that
                    // long to be noticed.
                    Thread.sleep(2000);

                }
            } catch (InterruptedException e) {
                // An interrupt cuts the sleep short, is printed, and the loop continues unless
                // stopped has been set.
                e.printStackTrace();
            }

        }
    }

}
