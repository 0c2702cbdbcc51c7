/*
 * Capture worker for AudioRecorder. The constructor sizes and creates an AudioRecord from the
 * recorder's config, and run reads microphone data while the shared state stays RECORDING, passing
 * each read to the Spice instance in fixed 3840-byte packets. When the loop ends, whether by a
 * stop request, a negative read result or a caught exception, the recorder is released and the
 * state set back to IDLE, which lets the next start proceed.
 */
package com.talletia.mspice.audio;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.drasano.bVNC.SpiceCommunicator;
import com.talletia.mspice.util.Logcat;

class RecordThread extends Thread {
    private int bufferSize;
    private AudioRecord audioRecord;
    final AudioRecorder recorder;

    RecordThread(AudioRecorder audioRecorder) {
        this.recorder = audioRecorder;
        // The platform minimum for this rate, channel mask and encoding, rounded up to whole
        // 3840-byte chunks, so every read is sent whole.
        bufferSize = AudioRecord.getMinBufferSize(audioRecorder.config.getSampleRate(),
                    audioRecorder.config.getChannelConfig(),
                    audioRecorder.config.getAudioFormat())
                * 1;
        // For example, a minimum of 1280 bytes becomes (1280 + 3839) / 3840 * 3840 = 3840, and
        // 4000 becomes 7680. A negative error result from getMinBufferSize rounds to 0.
        bufferSize = (bufferSize + 3839) / 3840 * 3840;
        Logcat.i(AudioRecorder.TAG, "AudioRecord.getMinBufferSize:" +
                    bufferSize
                    + " getSampleRate:" + audioRecorder.config.getSampleRate()
                    + "  getChannelConfig:" + audioRecorder.config.getChannelConfig()
                    + "  getEncoding:" + audioRecorder.config.getAudioFormat()
                    + " RECORD_AUDIO_BUFFER_TIMES:1");
            // Created on the thread that calls start, so a constructor failure is thrown from
            // start rather than from run.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, audioRecorder.config.getSampleRate(),
                audioRecorder.config.getChannelConfig(),
                audioRecorder.config.getAudioFormat(), bufferSize);
        Logcat.i(AudioRecorder.TAG, "AudioRecord");
    }

    @Override
    public void run() {
        // No Runnable was passed to Thread, so this call does nothing.
        super.run();
        // start() has set RECORDING already; a stop that came before this thread ran is kept
        Logcat.i(AudioRecorder.TAG, "开始录制");
        try {
            // 启动录制
            audioRecord.startRecording();
            byte[] audioRecord_buffer = new byte[bufferSize];
            int readSize = 0;

            // 每次发送给 Spice 的分包大小
            final int BUFFER_SIZE = 3840;
            byte[] can_send_buffer = new byte[BUFFER_SIZE];
            // Each read is sent as whole 3840-byte chunks. At the default 16 kHz mono 16-bit, one
            // chunk is 120 ms.
            int sub_num = bufferSize / BUFFER_SIZE;

            while (recorder.state == RecordState.RECORDING) {
                // Blocks until bufferSize bytes arrive, so a stop request is seen only after the
                // current read.
                readSize = audioRecord.read(audioRecord_buffer, 0, bufferSize);
                Logcat.i(AudioRecorder.TAG, "end:" + readSize);
                // A negative count is an AudioRecord error code and ends capture.
                if (readSize < 0) {
                    break;
                }
                // With no Spice instance, the audio is read and discarded while the loop keeps
                // running.
                if (SpiceCommunicator.getSpiceInstance() != null) {
                    if (readSize > 0) {
                        // Sends whole packets only. With bufferSize 7680 and readSize 5000, min(2,
                        // 1) = 1 packet is sent and the remaining 1160 bytes are not.
                        for (int i = 0; i < Math.min(sub_num, readSize / BUFFER_SIZE); i++) {
                            // Copied into a separate array because the send call takes a buffer
                            // and a length, with no offset.
                            System.arraycopy(audioRecord_buffer, i * BUFFER_SIZE, can_send_buffer, 0, BUFFER_SIZE);
                            SpiceCommunicator.getSpiceInstance().SpiceSendAudioRecordDate(can_send_buffer,
                                    BUFFER_SIZE);
                        }
                    }
                }
            }
            // The finally block releases again, so the recorder is freed even when startRecording
            // or read throws.
            audioRecord.stop();
            audioRecord.release();// 释放资源
        } catch (Exception e) {
            // Any Exception, including the one startRecording throws on an uninitialized recorder,
            // ends here and is only logged.
            Logcat.i(AudioRecorder.TAG, e.getMessage());
        } finally {
            audioRecord.release();
            Logcat.i(AudioRecorder.TAG, "finally_release!!!");
        }
        // Reached after a stop request, a read error or a caught exception, so the next start
        // finds IDLE and needs no join.
        recorder.state = RecordState.IDLE;
        Logcat.i(AudioRecorder.TAG, "录音结束");
    }
}
