/*
 * Singleton that routes audio through a Bluetooth SCO link. startSco runs a ScoStartTask on a new
 * thread, which starts SCO and registers a ScoStateReceiver; that receiver switches routing once
 * SCO connects, or asks for a delayed ScoRetryTask on the one-thread scheduler. stopSco and
 * unregister undo this work. The flags, retry count, receiver field and audio manager are
 * package-private state shared with those three classes, and the context from the first
 * getInstance call is kept statically for all later use.
 */
package com.talletia.mspice.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioManager;

import com.talletia.mspice.util.Logcat;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BluetoothScoController {
    private static BluetoothScoController instance;

    private ScheduledExecutorService scheduler;

    BroadcastReceiver scoReceiver;

    String tag = "BluetoothUtil";

    int retryCount = 0;
    boolean receiverRegistered = false;
    boolean scoStarted = false;

    static Context context;
    AudioManager audioManager = null;
    private static final int POOL_SIZE = 1;
    private ScheduledFuture<?> retryFuture;

    /**
     * Depends on the static context being set first, which init does before calling this
     * constructor.
     */
    private BluetoothScoController() {
        this.scheduler = new ScheduledThreadPoolExecutor(POOL_SIZE);
        this.retryFuture = null;
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Only the first call's context is kept; once instance exists, later contexts are ignored.
     */
    public static BluetoothScoController getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    /**
     * Cancels any pending retry before scheduling the next, one second out. As a result, at most
     * one retry is waiting at a time.
     */
    void scheduleRetry(BroadcastReceiver scoReceiver) {
        if (retryFuture != null) {
            retryFuture.cancel(false);
        }
        retryFuture = scheduler.schedule(new ScoRetryTask(this, scoReceiver), 1000, TimeUnit.MILLISECONDS);
    }

    private static synchronized void init(Context context) {
        BluetoothScoController.context = context;
        if (instance == null) {
            instance = new BluetoothScoController();
        }
    }

    public void startSco() {
        // Returns without starting anything when the platform reports that SCO is unavailable
        // outside calls.
        if (!audioManager.isBluetoothScoAvailableOffCall()) {
            Logcat.i(tag, "系统不支持蓝牙录音");
            return;
        }
        Runnable scoRunnable = new ScoStartTask(this);
        new Thread(scoRunnable).start();
    }

    public void stopSco() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // The receiver schedules retries only while scoStarted is true, so clearing it stops
        // further retries for non-connecting states.
        scoStarted = false;
        if (retryFuture != null) {
            retryFuture.cancel(false);
            retryFuture = null;
        }
        boolean bluetoothScoOn = audioManager.isBluetoothScoOn();
        Logcat.i(tag, "bluetoothScoOn=" + bluetoothScoOn);
        // Undoes the routing set on connect: SCO routing off, speakerphone on, normal mode, then
        // SCO stopped.
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.stopBluetoothSco();
    }

    public void unregister() {
        // scoReceiver is filled in by ScoStateReceiver on its first broadcast, so before any
        // broadcast arrives this finds null and leaves the registration in place.
        if (null != scoReceiver) {
            context.unregisterReceiver(scoReceiver);
            scoReceiver = null;
            receiverRegistered = false;
        }
    }

}
