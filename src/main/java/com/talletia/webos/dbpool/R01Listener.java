/*
 * Receives control messages through the TcpMessageListener interface and applies them to the
 * database connection pools and their background timers. Each message carries an event code in the
 * AppMsg and a text payload that is usually a pool name. The payload is also read as a selector
 * ("1", "2" or "3") for the timer events and as a flag for the check-flag event. Pools are looked
 * up through PoolManager and driven through ConnectionPoolImpl, and every outcome is reported
 * through LogInterface.LogWriter rather than returned to the sender.
 */
package com.talletia.webos.dbpool;

import com.talletia.webos.sapi.socketr01.AppMsg;
import com.talletia.webos.sapi.socketr01.TcpMessageListener;
import com.talletia.webos.util.LogInterface;

import java.util.Iterator;

public class R01Listener implements TcpMessageListener {
    /**
     * Event codes matched against am.iEvent in messageReceived, one switch branch per code.
     */
    private static final int restartPoolEvent = 1;
    private static final int stopPoolEvent = 2;
    private static final int stopCheckTimerEvent = 3;
    private static final int restartCheckTimerEvent = 4;
    private static final int stopPoolTimeoutTaskEvent = 5;
    private static final int restartPoolTimeoutTaskEvent = 6;
    private static final int stopPoolValidTaskEvent = 7;
    private static final int restartPoolValidTaskEvent = 8;
    private static final int poolCheckFlagEvent = 9;
    private static final int printPoolInfoEvent = 10;
    private static final int openPoolTimeoutTrace = 11;
    private static final int closePoolTimeoutTrace = 12;
    private static final int openPoolWarnErrorSQL = 13;
    private static final int closePoolWarnErrorSQL = 14;
    private static final int printPoolConInfo = 15;
    private static final int printCurSql = 16;

    /**
     * Returned by getPno, the fixed number this listener reports for itself.
     */
    private static final int DBPoolPno = 193;

    public R01Listener() {

    }

    public int getPno() {
        return DBPoolPno;
    }

    /**
     * Failures inside the switch are caught and logged, so a bad event never escapes to the
     * caller.
     */
    public void messageReceived(AppMsg am, byte message[]) {
        int iEvent = am.iEvent;
        // The raw bytes are decoded with the platform default charset and trimmed, so surrounding
        // spaces or padding in the payload do not break the name match.
        String poolName = new String(message).trim();
        // The lookup runs before the switch for every event, including the timer and flag events
        // that never use it, and it sits outside the try block.
        ConnectionPoolImpl cpool = (ConnectionPoolImpl) PoolManager.getPoolForR01(poolName);
        LogInterface.LogWriter.notice("R01Listener receive event[" + iEvent + "], message[" + poolName + "].");

        try {
            switch (iEvent) {
                case restartPoolEvent:
                    // A restart is shutdown(false) followed by startup(), and the boolean from
                    // startup decides which result is logged.
                    if (cpool != null) {
                        cpool.shutdown(false);
                        if (cpool.startup()) {
                            LogInterface.LogWriter.notice("pool[" + poolName + "] restart successfully!");
                        } else {
                            LogInterface.LogWriter.notice("pool[" + poolName + "] restart failed!");
                        }
                    } else {
                        LogInterface.LogWriter.notice("pool[" + poolName + "] isn't exist!");
                    }
                    break;
                case stopPoolEvent:
                    if (cpool != null) {
                        cpool.shutdown(false);
                        LogInterface.LogWriter.notice("shut down pool[" + poolName + "] completely.");
                    } else {
                        LogInterface.LogWriter.notice("pool[" + poolName + "] isn't exist!");
                    }
                    break;
                // Here the payload is a selector, not a pool name: "1" is the timeout timer, "2"
                // the validity timer and "3" the statistics timer; any other text is only logged.
                case stopCheckTimerEvent:
                    if (poolName.equals("1")) {
                        LogInterface.LogWriter.notice("kill pool TimeoutTimer!");
                        ConnectionPoolImpl.killTimeoutTimer();
                    } else if (poolName.equals("2")) {
                        LogInterface.LogWriter.notice("kill pool ValidTimer!");
                        ConnectionPoolImpl.killValidTimer();
                    } else if (poolName.equals("3")) {
                        LogInterface.LogWriter.notice("kill StatTimer!");
                        PoolManager.killStatTimer();
                    } else {
                        LogInterface.LogWriter.notice("stopCheckTimerEvent invalid msg[" + poolName + "]!");
                    }
                    break;
                // Each branch kills the current timer before resetting or starting it again. A
                // restart therefore always runs as a stop followed by a fresh start of that timer
                // and its task.
                case restartCheckTimerEvent:
                    if (poolName.equals("1")) {
                        LogInterface.LogWriter.notice("restart pool TimeoutTimer and task!");
                        ConnectionPoolImpl.killTimeoutTimer();
                        ConnectionPoolImpl.resetTimeoutTimer();
                    } else if (poolName.equals("2")) {
                        LogInterface.LogWriter.notice("restart pool ValidTimer and task!");
                        ConnectionPoolImpl.killValidTimer();
                        ConnectionPoolImpl.resetValidTimer();
                    } else if (poolName.equals("3")) {
                        LogInterface.LogWriter.notice("restart StatTimer and task!");
                        PoolManager.killStatTimer();
                        PoolManager.startStatTimer();
                    } else {
                        LogInterface.LogWriter.notice("restartCheckTimerEvent invalid msg[" + poolName + "]!");
                    }
                    break;
                // Events 5 to 8 act on one pool's own check tasks, leaving the shared timers from
                // events 3 and 4 untouched.
                case stopPoolTimeoutTaskEvent:
                    if (cpool != null) {
                        cpool.stopCheckTimeoutTask();
                    } else {
                        LogInterface.LogWriter.notice("pool[" + poolName + "] isn't exist!");
                    }
                    break;
                case restartPoolTimeoutTaskEvent:
                    if (cpool != null) {
                        cpool.startCheckTimeoutTask();
                    } else {
                        LogInterface.LogWriter.notice("pool[" + poolName + "] isn't exist!");
                    }
                    break;
                case stopPoolValidTaskEvent:
                    if (cpool != null) {
                        cpool.stopCheckValidTask();
                    } else {
                        LogInterface.LogWriter.notice("pool[" + poolName + "] isn't exist!");
                    }
                    break;
                case restartPoolValidTaskEvent:
                    if (cpool != null) {
                        cpool.startCheckValidTask();
                    } else {
                        LogInterface.LogWriter.notice("pool[" + poolName + "] isn't exist!");
                    }
                    break;
                // Any payload other than exactly "1", including an empty one, sets the flag to 0,
                // so this event is never rejected as invalid.
                case poolCheckFlagEvent:
                    if (poolName.equals("1")) {
                        LogInterface.LogWriter.notice("set StatisticTask.poolCheckFlag = 1!");
                        StatisticTask.poolCheckFlag = 1;
                    } else {
                        LogInterface.LogWriter.notice("set StatisticTask.poolCheckFlag = 0!");
                        StatisticTask.poolCheckFlag = 0;
                    }
                    break;
                // Ignores the payload and logs the detail of every pool PoolManager holds, casting
                // each map value to ConnectionPoolImpl; an empty map logs nothing.
                case printPoolInfoEvent:
                    Iterator all = PoolManager.getPools().values().iterator();
                    while (all.hasNext()) {
                        LogInterface.LogWriter.notice("DBPool info: " + ((ConnectionPoolImpl) all.next()).getPoolDetail(), 443001);
                    }
                    break;
                // Events 11 to 14 toggle per-pool tracing and SQL warning switches on or off; the
                // open and close events differ only in the boolean passed.
                case openPoolTimeoutTrace:
                    if (cpool != null) {
                        cpool.setPrintTimeoutTrace(true);
                    } else {
                        LogInterface.LogWriter.notice("pool[" + poolName + "] isn't exist!");
                    }
                    break;
                case closePoolTimeoutTrace:
                    if (cpool != null) {
                        cpool.setPrintTimeoutTrace(false);
                    } else {
                        LogInterface.LogWriter.notice("pool[" + poolName + "] isn't exist!");
                    }
                    break;
                case openPoolWarnErrorSQL:
                    if (cpool != null) {
                        cpool.setWarnErrorSQL(true);
                    } else {
                        LogInterface.LogWriter.notice("pool[" + poolName + "] isn't exist!");
                    }
                    break;
                case closePoolWarnErrorSQL:
                    if (cpool != null) {
                        cpool.setWarnErrorSQL(false);
                    } else {
                        LogInterface.LogWriter.notice("pool[" + poolName + "] isn't exist!");
                    }
                    break;
                // Asks the named pool to write its connection trace; missing pools are only
                // logged.
                case printPoolConInfo:
                    if (cpool != null) {
                        cpool.printPoolTrace();
                    } else {
                        LogInterface.LogWriter.notice("pool[" + poolName + "] isn't exist!");
                    }
                    break;
                // Any code without a matching case, including printCurSql, lands here and is only
                // logged.
                default:
                    LogInterface.LogWriter.notice("R01Listener receive invalid event[" + iEvent + "]!");
                    break;
            }
        } catch (Exception e) {
            LogInterface.LogWriter.error("R01Listener ex", e);
        }
    }

    /**
     * Only builds a listener and discards it; nothing is registered or started.
     */
    public static void main(String argc[]) {
        new R01Listener();
    }
}
