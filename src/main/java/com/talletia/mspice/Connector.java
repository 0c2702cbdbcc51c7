package com.talletia.mspice;

import android.os.Handler;
import android.os.Looper;

import com.talletia.mspice.util.Logcat;

import java.net.InetAddress;

/**
 * Reaches the cloud server of an account before the login: probes the address on a background
 * thread and tells the callback, on the main thread, whether it answered.
 */
public class Connector {
    public static final String TAG = Connector.class.getSimpleName();
    private static final int TIMEOUT = 3000;

    public interface Callback {
        void onServerReached(String serverAddr, boolean reached);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start(final String serverAddr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reached;
                try {
                    reached = serverAddr != null && serverAddr.length() > 0
                            && InetAddress.getByName(serverAddr).isReachable(TIMEOUT);
                } catch (Exception e) {
                    Logcat.d(TAG, "start " + serverAddr + " : " + e);
                    reached = false;
                }
                final boolean result = reached;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onServerReached(serverAddr, result);
                        }
                    }
                });
            }
        }, TAG).start();
    }
}
