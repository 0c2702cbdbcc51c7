/*
 * Turns messages posted by the activity's listeners into actions on the activity and the SPICE
 * session: automatic resolution requests, a timed exit, resuming audio recording after focus
 * returns, and showing ping results. AudioFocusListener posts the audio-resume message and
 * PingListener posts ping results; the exit timer first shows a notice, then posts its own finish
 * message. The no-argument Handler constructor binds it to the Looper of the thread that builds
 * it, so each case runs on that thread.
 */
package com.drasano.bVNC;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.AppEnv;
import com.talletia.mspice.audio.AudioRecorder;
import com.talletia.mspice.util.Logcat;

    class ActivityHandler extends Handler {
        public static final int MSG_START_EXIT_TIMER = 1;
        public static final int MSG_EXIT_BY_REMAINTIME = 2;
        public static final int MSG_SET_RESOLUTION_MODE = 3;
        public static final int MSG_AUDIO_RESUME = 4;

        /**
         * For this message, obj carries the round-trip delay as a boxed int and arg1 carries the
         * packet-loss value, matching what PingListener packs.
         */
        public static final int MSG_PING_DELAY = 5;

        final RemoteCanvasActivity activity;

        ActivityHandler(final RemoteCanvasActivity activity) {
            super();
            this.activity=activity;
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_SET_RESOLUTION_MODE:
                    Logcat.d(RemoteCanvasActivity.TAG, "MSG_SET_RESOLUTION_MODE");
                    // A resolution request goes to the server only when a canvas and a SPICE
                    // instance both exist and the canvas is in automatic-resolution mode;
                    // otherwise the message is dropped.
                    if (activity.canvas != null && SpiceCommunicator.getSpiceInstance() != null && activity.canvas != null &&
                            activity.canvas.isAutoResolution()) {
                        SpiceCommunicator.getSpiceInstance().SpiceRequestFromServer(1);
                    }
                    break;
                case MSG_EXIT_BY_REMAINTIME:
                    Logcat.d(RemoteCanvasActivity.TAG, "MSG_WHAT_EXIT_BY_REMAINTIME");
                    activity.finish();
                    break;
                case MSG_START_EXIT_TIMER:
                    activity.showExitNotice();
                    // The exit is scheduled 60 * 1000 = 60000 ms after the notice, so the activity
                    // finishes one minute later. Each start message queues its own exit.
                    sendEmptyMessageDelayed(MSG_EXIT_BY_REMAINTIME, 60 * 1000);
                    Logcat.d(RemoteCanvasActivity.TAG, "to exit after 1min");
                    break;
                case MSG_AUDIO_RESUME:
                    if (SpiceCommunicator.getSpiceInstance() != null) {
                        if (SpiceCommunicator.getSpiceInstance().getIsRecord()) {
                            String dataDir = AppEnv.getDataDir();
                            String pcmFilePath = dataDir + "pcmDate";
                            AudioRecorder.getInstance().start(pcmFilePath,
                                    SpiceCommunicator.getSpiceInstance().getRecordConfig());
                        }
                        // Clears the focus-loss flag that AudioFocusListener sets, even when
                        // recording was not active.
                        SpiceCommunicator.getSpiceInstance().setAudioFocusLossState(false);
                    }
                    break;

                case MSG_PING_DELAY:
                    // The cast unboxes obj, so a message of this type with a null or non-Integer
                    // obj throws.
                    int delay = (int) msg.obj;
                    activity.showNetworkState(delay, msg.arg1);
                    break;

                default:
                    break;
            }

        }
    }
