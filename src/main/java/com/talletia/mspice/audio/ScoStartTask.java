/*
 * Runs off the caller's thread from startSco. It restarts SCO, marks it started with a fresh retry
 * count, and registers a ScoStateReceiver for SCO audio state broadcasts unless one is already
 * registered.
 */
package com.talletia.mspice.audio;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.AudioManager;

class ScoStartTask implements Runnable {
    final BluetoothScoController controller;

    ScoStartTask(BluetoothScoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.audioManager.stopBluetoothSco();
        controller.audioManager.startBluetoothSco();
        controller.scoStarted = true;
        controller.retryCount = 0;
        // This flag prevents repeated startSco calls from registering a second receiver while the
        // first is still waiting.
        if (!controller.receiverRegistered) {
            BroadcastReceiver scoReceiver = new ScoStateReceiver(this);
            IntentFilter localIntentFilter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            BluetoothScoController.context.registerReceiver(scoReceiver, localIntentFilter);
            controller.receiverRegistered = true;
        }
    }
}
