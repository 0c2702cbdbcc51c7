/*
 * Listens for SCO audio state changes. On CONNECTED it sets communication mode with Bluetooth SCO
 * routing and unregisters itself. On any other state except CONNECTING, it has the controller
 * schedule a retry, but only while scoStarted is set.
 */
package com.talletia.mspice.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.talletia.mspice.util.Logcat;

class ScoStateReceiver extends BroadcastReceiver {
    final ScoStartTask startTask;

    ScoStateReceiver(ScoStartTask scoStartRunnable) {
        this.startTask = scoStartRunnable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Records itself in the controller on every broadcast so that unregister can find it.
        this.startTask.controller.scoReceiver = this;
        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
        boolean bluetoothScoOn = this.startTask.controller.audioManager.isBluetoothScoOn();
        Logcat.i(this.startTask.controller.tag, "onReceive state=" + state + ",bluetoothScoOn=" + bluetoothScoOn);
        if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) { // SCO_AUDIO_STATE_DISCONNECTED=0,SCO_AUDIO_STATE_CONNECTED=1
            // Clearing scoStarted means no later non-connecting state can schedule a retry.
            this.startTask.controller.scoStarted = false;
            Logcat.i(this.startTask.controller.tag, "onReceive success!");
            this.startTask.controller.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            this.startTask.controller.audioManager.setSpeakerphoneOn(false);
            this.startTask.controller.audioManager.setBluetoothScoOn(true);
            BluetoothScoController.context.unregisterReceiver(this);
            this.startTask.controller.scoReceiver = null;
            this.startTask.controller.receiverRegistered = false;
        } else if (this.startTask.controller.scoStarted && (AudioManager.SCO_AUDIO_STATE_CONNECTING != state)) { // 提交延迟重试
            // Reached for any state other than CONNECTED and CONNECTING, including -1 when the
            // extra is missing. The retry runs one second later.
            this.startTask.controller.scheduleRetry(this);
        }
    }
}
