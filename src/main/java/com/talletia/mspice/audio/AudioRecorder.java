/*
 * Process-wide singleton that starts and stops microphone capture by driving a volatile state
 * which a RecordThread polls. start stores the config, waits for a thread that is still stopping,
 * sets RECORDING and launches a new thread. stop only changes the state, and the thread itself
 * sets IDLE when its loop ends. Calls made in a state that does not allow them are logged and
 * ignored.
 */
package com.talletia.mspice.audio;

import com.talletia.mspice.util.Logcat;

public class AudioRecorder {
    /**
     * volatile together with the double check in getInstance ensures no thread sees a partly built
     * instance.
     */
    private static volatile AudioRecorder instance;

    private RecordThread thread;
    /**
     * Package-private because RecordThread's constructor reads it, which is why start assigns it
     * before building the thread.
     */
    AudioConfig config;
    volatile RecordState state = RecordState.IDLE;
    static final String TAG = AudioRecorder.class.getSimpleName();
    private static final int BUFFER_TIMES = 1;
    private static final int BUFFER_SIZE = 3840;

    public static AudioRecorder getInstance() {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * From RECORDING this only asks the thread to end. The thread sees STOP at its next loop
     * check, after its current blocking read returns.
     */
    public void stop() {
        if (state == RecordState.IDLE) {
            Logcat.i(TAG, "状态异常当前状态：" + state.name());
        } else {
            if (state == RecordState.PAUSE) {
                state = RecordState.IDLE;
            } else {
                Logcat.i(TAG, "xxxx_stop_audioRecord");
                state = RecordState.STOP;
            }
        }
    }

    public void start(String resultFile, AudioConfig config) {
        // Stored even when the state refuses the start, so a refused call still replaces the
        // config that a later thread will read.
        this.config = config;

        if (state == RecordState.IDLE || state == RecordState.STOP) {
            Logcat.i(TAG, "----------------开始录制 " + this.config.getFormat().name() + "-----------------------");
            Logcat.i(TAG, "参数" + this.config.toString());
            Logcat.i(TAG, "录音文件 resultFile:" + resultFile);

            // Let a thread that is still stopping finish before a new one is created.
            if (state == RecordState.STOP && thread != null) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and leaves the state at STOP, so a later start
                    // joins again before creating a thread.
                    Thread.currentThread().interrupt();
                    Logcat.i(TAG, "状态异常当前状态 :" + state.name());
                    return;
                }
            }

            // RECORDING at once: a second start before the new thread runs is refused, and STOP
            // keeps meaning that a running thread was asked to stop.
            state = RecordState.RECORDING;
            thread = null;
            Logcat.i(TAG, "xxxx_newAudioRecordThread:");
            thread = new RecordThread(this);
            thread.start();

        } else {
            Logcat.i(TAG, "状态异常当前状态 :" + state.name());
        }
    }

}
