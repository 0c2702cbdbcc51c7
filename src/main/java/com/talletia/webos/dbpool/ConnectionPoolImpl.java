/*
 * Tracks whether one pool is running and drives its two periodic checks, each first run after 30 s
 * and then every 30 s. The checks run on two static daemon Timers that all pools in PoolManager
 * share. The static kill and reset methods cancel or create a whole timer, then drop or reschedule
 * every pool's task. The instance start and stop methods replace a single pool's task. Timer and
 * task changes lock on the class, while the checks and getPoolDetail lock on the instance.
 */
package com.talletia.webos.dbpool;

import com.talletia.webos.util.LogInterface;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Lifecycle of one connection pool: running state, its timeout-check and validity-check tasks on
 * the two timers shared by all pools, and its trace switches.
 */
public class ConnectionPoolImpl {
    private static final long CHECK_PERIOD_MS = 30 * 1000;

    /**
     * Shared by every pool and created only when first needed. They use daemon threads, so they do
     * not keep the JVM alive.
     */
    private static Timer timeoutTimer;
    private static Timer validTimer;

    private volatile boolean running;
    private volatile boolean printTimeoutTrace;
    private volatile boolean warnErrorSQL;
    private TimerTask timeoutTask;
    private TimerTask validTask;
    private long timeoutChecks;
    private long validChecks;
    private long startTime;

    public static synchronized void killTimeoutTimer() {
        // Cancelling a Timer drops every task scheduled on it, so each pool's task reference is
        // only cleared afterwards rather than cancelled one by one.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        for (ConnectionPoolImpl pool : PoolManager.getPools().values()) {
            pool.timeoutTask = null;
        }
    }

    /**
     * Makes a new timeout timer and schedules the timeout check of every running pool on it.
     */
    public static synchronized void resetTimeoutTimer() {
        if (timeoutTimer == null) {
            timeoutTimer = new Timer("DBPoolTimeoutTimer", true);
        }
        for (ConnectionPoolImpl pool : PoolManager.getPools().values()) {
            // Stopped pools stay unscheduled. Each running pool gets a fresh task, and
            // startCheckTimeoutTask cancels its old one first.
            if (pool.running) {
                pool.startCheckTimeoutTask();
            }
        }
    }

    public static synchronized void killValidTimer() {
        if (validTimer != null) {
            validTimer.cancel();
            validTimer = null;
        }
        for (ConnectionPoolImpl pool : PoolManager.getPools().values()) {
            pool.validTask = null;
        }
    }

    /**
     * Makes a new validity timer and schedules the validity check of every running pool on it.
     */
    public static synchronized void resetValidTimer() {
        if (validTimer == null) {
            validTimer = new Timer("DBPoolValidTimer", true);
        }
        for (ConnectionPoolImpl pool : PoolManager.getPools().values()) {
            if (pool.running) {
                pool.startCheckValidTask();
            }
        }
    }

    /**
     * Starts the pool and its check tasks; true when it is running afterwards.
     */
    public synchronized boolean startup() {
        // running is set before the tasks are scheduled, and the checks read it when they fire.
        // Since shutdown takes the same lock, this method always returns true.
        running = true;
        startTime = System.currentTimeMillis();
        startCheckTimeoutTask();
        startCheckValidTask();
        return running;
    }

    /**
     * Stops the check tasks and the pool. There are no connections in use to wait for, so a
     * forced and a normal shutdown are the same.
     */
    public synchronized void shutdown(boolean force) {
        // force is not read: both paths cancel the two tasks and then mark the pool as stopped.
        stopCheckTimeoutTask();
        stopCheckValidTask();
        running = false;
    }

    public void startCheckTimeoutTask() {
        synchronized (ConnectionPoolImpl.class) {
            // A fresh TimerTask is made each time because a cancelled task cannot be scheduled
            // again. Cancelling the old one first keeps a pool from having two timeout checks at
            // once.
            stopCheckTimeoutTask();
            // The timer is also created here, so a pool started after killTimeoutTimer still gets
            // one.
            if (timeoutTimer == null) {
                timeoutTimer = new Timer("DBPoolTimeoutTimer", true);
            }
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    checkTimeout();
                }
            };
            timeoutTimer.schedule(timeoutTask, CHECK_PERIOD_MS, CHECK_PERIOD_MS);
        }
    }

    public void stopCheckTimeoutTask() {
        synchronized (ConnectionPoolImpl.class) {
            if (timeoutTask != null) {
                timeoutTask.cancel();
                timeoutTask = null;
            }
        }
    }

    public void startCheckValidTask() {
        synchronized (ConnectionPoolImpl.class) {
            stopCheckValidTask();
            if (validTimer == null) {
                validTimer = new Timer("DBPoolValidTimer", true);
            }
            validTask = new TimerTask() {
                @Override
                public void run() {
                    checkValid();
                }
            };
            validTimer.schedule(validTask, CHECK_PERIOD_MS, CHECK_PERIOD_MS);
        }
    }

    public void stopCheckValidTask() {
        synchronized (ConnectionPoolImpl.class) {
            if (validTask != null) {
                validTask.cancel();
                validTask = null;
            }
        }
    }

    /**
     * Runs on the timer thread. The instance lock keeps the counter in step with what
     * getPoolDetail reports.
     */
    private synchronized void checkTimeout() {
        timeoutChecks++;
        if (printTimeoutTrace) {
            LogInterface.LogWriter.notice("pool timeout check #" + timeoutChecks);
        }
    }

    private synchronized void checkValid() {
        validChecks++;
        // Logs a notice only when a check fires while the pool is stopped and warnErrorSQL is on.
        // A running pool just counts the check.
        if (!running && warnErrorSQL) {
            LogInterface.LogWriter.notice("pool validity check while stopped");
        }
    }

    public synchronized String getPoolDetail() {
        // upSince is the start time in milliseconds since the epoch while the pool is running, and
        // 0 once it has stopped.
        return "running=" + running
                + ", upSince=" + (running ? startTime : 0)
                + ", timeoutTask=" + (timeoutTask != null) + ", validTask=" + (validTask != null)
                + ", timeoutChecks=" + timeoutChecks + ", validChecks=" + validChecks
                + ", printTimeoutTrace=" + printTimeoutTrace + ", warnErrorSQL=" + warnErrorSQL;
    }

    /**
     * The field is volatile, so the timer thread sees the change at its next check without taking
     * a lock.
     */
    public void setPrintTimeoutTrace(boolean printTimeoutTrace) {
        this.printTimeoutTrace = printTimeoutTrace;
    }

    public void setWarnErrorSQL(boolean warnErrorSQL) {
        this.warnErrorSQL = warnErrorSQL;
    }

    public void printPoolTrace() {
        LogInterface.LogWriter.notice("DBPool trace: " + getPoolDetail());
    }
}
