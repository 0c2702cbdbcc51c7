/*
 * Reacts to Android audio focus changes for the remote session. Regaining focus starts Bluetooth
 * SCO and, two seconds later, asks ActivityHandler to restart recording and clear the focus-loss
 * flag. Any loss stops an active recording and sets that flag.
 */
package com.drasano.bVNC;

import android.media.AudioManager;

import com.talletia.mspice.MyApplication;
import com.talletia.mspice.audio.AudioRecorder;
import com.talletia.mspice.audio.BluetoothScoController;
import com.talletia.mspice.util.Logcat;

    class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        final RemoteCanvasActivity activity;

        AudioFocusListener(final RemoteCanvasActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAudioFocusChange(final int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Logcat.i(RemoteCanvasActivity.TAG, "oooo_AUDIOFOCUS_GAIN ");
                    if (BluetoothScoController.getInstance(MyApplication.getInstance()) != null) {
                        BluetoothScoController.getInstance(MyApplication.getInstance()).startSco();
                    }
                    // Resume is deferred 2000 ms through the handler instead of running here, so
                    // SCO is started first and the recorder restarts only from ActivityHandler.
                    activity.handler.sendEmptyMessageDelayed(ActivityHandler.MSG_AUDIO_RESUME, 2000);
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Ducking is handled the same as a transient loss: recording stops rather than
                // continuing at lower volume.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Logcat.i(RemoteCanvasActivity.TAG, "oooo_AUDIOFOCUS_LOSS_TRANSIENT: ");
                    if (SpiceCommunicator.getSpiceInstance() != null) {
                        if (SpiceCommunicator.getSpiceInstance().getIsRecord()) {
                            AudioRecorder.getInstance().stop();
                        }
                        SpiceCommunicator.getSpiceInstance().setAudioFocusLossState(true);
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    // On a permanent loss the activity's listener is also unregistered, so no
                    // further focus callbacks reach it until focus is requested again.
                    activity.audioManager.abandonAudioFocus(activity.audioFocusListener);
                    Logcat.i(RemoteCanvasActivity.TAG, "oooo_AUDIOFOCUS_LOSS ");
                    if (SpiceCommunicator.getSpiceInstance() != null) {
                        if (SpiceCommunicator.getSpiceInstance().getIsRecord()) {
                            AudioRecorder.getInstance().stop();
                        }
                        SpiceCommunicator.getSpiceInstance().setAudioFocusLossState(true);
                    }
                    break;

                default:
                    break;
            }
        }
    }
