/*
 * Runs one delayed retry step for BluetoothScoController. With retryCount at 0, set by
 * ScoStartTask, it asks the audio manager to start SCO again. Any later run gives up by
 * unregistering the receiver and clearing the controller's receiver state. Each run increments the
 * count.
 */
package com.talletia.mspice.audio;

import android.content.BroadcastReceiver;

import com.talletia.mspice.util.Logcat;

class ScoRetryTask implements Runnable {
    final BroadcastReceiver receiver;
    final BluetoothScoController controller;

    ScoRetryTask(BluetoothScoController controller, BroadcastReceiver scoReceiver) {
        this.controller = controller;
        this.receiver = scoReceiver;
    }

    @Override
    public void run() {
        Logcat.i(this.controller.tag, "onReceive failed index=" + this.controller.retryCount);
        if (this.controller.retryCount < 1) {
            this.controller.audioManager.startBluetoothSco();
        } else {
            Logcat.i(this.controller.tag, "onReceive-unregisterReceiver:");
            BluetoothScoController.context.unregisterReceiver(this.receiver);
            this.controller.scoStarted = false;
            this.controller.scoReceiver = null;
            this.controller.receiverRegistered = false;
        }
        this.controller.retryCount += 1;
    }
}
