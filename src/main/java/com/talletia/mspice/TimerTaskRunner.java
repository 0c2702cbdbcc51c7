/*
 * Runs the given TimerTask on its own Timer, first at once and then every 500 ms, until stop
 * cancels both. A stopped runner cannot start again, because a cancelled Timer rejects new
 * schedules.
 */
package com.talletia.mspice;

import java.util.Timer;
import java.util.TimerTask;

class TimerTaskRunner {

    final MyApplication application;
    private TimerTask task;
    private Timer timer;

    public TimerTaskRunner(MyApplication application, TimerTask task) {
        this.application = application;
        this.task = task;

        if (timer == null) {
            timer = new Timer();
        }
    }

    public void start() {
        timer.schedule(task, 0, 500);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            if (task != null)
                task.cancel();
        }
    }
}
