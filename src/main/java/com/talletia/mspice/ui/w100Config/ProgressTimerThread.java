/*
 * Background countdown that adds 1000 to progress each second; once progress reaches 10000 it
 * stops and posts BusEvent(4), the code ConfigController posts when update info fails. Starting
 * from 0, the event comes on the eleventh pass, about ten seconds in; setProgress moves the
 * starting point, and setRunning(false) stops it early.
 */
package com.talletia.mspice.ui.w100Config;

import org.greenrobot.eventbus.EventBus;

class ProgressTimerThread extends Thread {

    final W100UpgradeActivity activity;

    private boolean running = true;

    private int progress = 0;

    ProgressTimerThread(final W100UpgradeActivity activity) {
        this.activity = activity;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void run() {
        while (running) {
            if (progress >= 10000) {
                running = false;

                BusEvent event = new BusEvent(4);
                EventBus.getDefault().post(event);
            }
            try {
                progress = progress + 1000;
                // An interrupt is only printed, and the loop goes on while running stays true.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
