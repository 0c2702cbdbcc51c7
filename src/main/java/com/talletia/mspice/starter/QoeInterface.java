/*
 * Java side of the native library QoeInterface: most methods are native, and the class keeps one
 * lazily created instance plus a single listener. Loading the class loads the library, creating an
 * instance calls native Stop(1), and dispatchMessage hands int message ids to whatever listener
 * was last set with setListener.
 */
package com.talletia.mspice.starter;

import com.talletia.mspice.util.Logcat;

public class QoeInterface {
    private static QoeInterface instance = null;
    /**
     * Only one listener is held; setListener replaces the previous one, and passing null clears
     * it.
     */
    private MessageListener listener;

    /**
     * 初始化内核库
     */
    public native void Init(String appVersion, String channel);

    /**
     * 退出内核库
     */
    public native void Stop(int service);

    public native void WriteConfig(String logfile, int loglevely);

    public native void WriteConfig(String service, int key, String oldValue,
                                   String newValue, int qoeconfst);

    public native void WriteConfig(String logfile, int loglevel, String size, String queryModuleId, int qoeconfst, String value);

    /**
     * 注册业务内核消息监听接口
     *
     * @param listener 实现监听接口
     */
    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * 获取业务内核消息监听接口
     */
    public MessageListener getListener() {
        return listener;
    }

    /**
     * 信息采集
     */
    public native boolean ReportLog(String id, int id1,int type, int operation, int flag, int life, String appVersion, String channel, String username, String usage);

    /**
     * 信息采集
     */
    public native boolean ReportEnv(String usage, String env);

    /**
     * 信息采集上报
     */
    public native boolean UploadLog(String username);

    /**
     * 信息采集上报
     */
    public native boolean UploadLog(String username, int a);

    /**
     * 单例模式，获取QoeInterface对象
     */
    public synchronized static QoeInterface getInstance() {
        // Synchronized, so concurrent first calls create only one instance through this method.
        if (null == instance) {
            instance = new QoeInterface();
        }
        return instance;
    }

    /**
     * Public, so an instance made with new bypasses getInstance, and each such instance also calls
     * Stop(1).
     */
    public QoeInterface() {
        Stop(1);
    }

    public native boolean Network(String host, int port, String time);

    public native boolean Decode(String time, int cookie, String hashKey);

    /**
     * Calling this creates the instance if none exists yet; when no listener is set, the id is
     * only logged.
     */
    public static void dispatchMessage(int info) {
        Logcat.i("QoeInterface", "onSendMessage messageid = " + info);
        QoeInterface intrerface = QoeInterface.getInstance();
        if (intrerface != null)
        {
            MessageListener listener = intrerface.getListener();
            if (listener != null) {
                listener.onSendMessage(info);
            }
        }
    }

    static {
        // Runs once, when the class is first used; if the library cannot be loaded, class
        // initialisation fails.
        System.loadLibrary("QoeInterface");
    }
}
