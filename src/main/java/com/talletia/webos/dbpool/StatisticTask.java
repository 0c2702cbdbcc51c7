package com.talletia.webos.dbpool;

import com.talletia.webos.util.LogInterface;

import java.util.TimerTask;

/**
 * Periodic pool statistics: while poolCheckFlag is 1, writes the state of every pool to the log.
 */
public class StatisticTask extends TimerTask {
    /** 1 turns the periodic pool report on, 0 off. */
    public static volatile int poolCheckFlag = 0;

    @Override
    public void run() {
        if (poolCheckFlag != 1) {
            return;
        }
        for (ConnectionPoolImpl pool : PoolManager.getPools().values()) {
            LogInterface.LogWriter.notice("DBPool stat: " + pool.getPoolDetail());
        }
    }
}
