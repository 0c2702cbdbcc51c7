package com.talletia.webos.dbpool;

import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the connection pools by name, and the timer of the pool statistics task.
 */
public class PoolManager {
    /** Period of the statistics task. */
    private static final long STAT_PERIOD_MS = 60 * 1000;

    private static final Map<String, ConnectionPoolImpl> pools = new ConcurrentHashMap<String, ConnectionPoolImpl>();
    private static Timer statTimer;

    /**
     * The pool named poolName, or null.
     */
    public static ConnectionPoolImpl getPoolForR01(String poolName) {
        return poolName == null ? null : pools.get(poolName);
    }

    public static Map<String, ConnectionPoolImpl> getPools() {
        return pools;
    }

    public static synchronized void killStatTimer() {
        if (statTimer != null) {
            statTimer.cancel();
            statTimer = null;
        }
    }

    public static synchronized void startStatTimer() {
        if (statTimer == null) {
            statTimer = new Timer("DBPoolStatTimer", true);
            statTimer.schedule(new StatisticTask(), STAT_PERIOD_MS, STAT_PERIOD_MS);
        }
    }
}
