/*
 * Reacts to Bluetooth headset connection broadcasts. On connect it schedules an SCO start five
 * seconds later and sets SpiceCommunicator's external audio state to false. On disconnect it
 * cancels any pending start, stops SCO and sets that state back to true. Every received state,
 * including intermediate ones, is then recorded in ConnectionStateHolder; the pending start runs
 * on a one-thread scheduler owned by this receiver.
 */
package com.talletia.mspice.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasano.bVNC.SpiceCommunicator;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.audio.BluetoothScoController;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class BluetoothHeadsetReceiver extends BroadcastReceiver {
    private int connectionState;
    private ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1);

    /**
     * Handle to the scheduled DelayedStopTask; null when nothing is pending or a disconnect has
     * cleared it.
     */
    private ScheduledFuture<?> pendingStopTask = null;

    /**
     * Cancelling the earlier run first turns a burst of connect events into one SCO start:
     * connects at 0 s and 2 s leave a single start at 7 s. cancel(false) lets a start that is
     * already running finish.
     */
    private void rescheduleStopTask() {
        if (pendingStopTask != null) {
            pendingStopTask.cancel(false);
        }
        pendingStopTask = scheduler.schedule(new DelayedStopTask(this), 5000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches neither branch below but is still stored in
        // ConnectionStateHolder.
        connectionState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
        if (BluetoothProfile.STATE_CONNECTED == connectionState) {
            rescheduleStopTask();
            SpiceCommunicator spiceCommunicator = SpiceCommunicator.getSpiceInstance();
            if (spiceCommunicator != null) {
                spiceCommunicator.setExternalAudioDevicesState(false);
            }
        } else if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
            // Stops a start that would otherwise fire after the headset left: connect at 0 s and
            // disconnect at 3 s give no start.
            if (pendingStopTask != null) {
                pendingStopTask.cancel(false);
                pendingStopTask = null;
            }
            if (BluetoothScoController.getInstance(MyApplication.getInstance()) != null) {
                BluetoothScoController.getInstance(MyApplication.getInstance()).stopSco();
            }
            SpiceCommunicator spiceCommunicator = SpiceCommunicator.getSpiceInstance();
            if (spiceCommunicator != null) {
                spiceCommunicator.setExternalAudioDevicesState(true);
            }
        }
        // Runs for every state, so shouldUseLocalAudio also sees connecting and disconnecting
        // values.
        ConnectionStateHolder.setBluetoothState(connectionState);
        int previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, BluetoothAdapter.ERROR);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    }
}
