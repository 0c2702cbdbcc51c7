package com.talletia.mspice.audio;

import static org.junit.Assert.assertEquals;

import com.drasano.bVNC.SpiceCommunicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** In a session all the microphone records reaches the session, in whole chunks. */
@RunWith(RobolectricTestRunner.class)
public class MicrophoneTest extends SessionFlow {

    @Test
    public void recordingReachesTheSessionInWholeChunks() {
        openSession();
        java.util.concurrent.atomic.AtomicLong recorded = new java.util.concurrent.atomic.AtomicLong();
        java.util.Set<Thread> readers = java.util.concurrent.ConcurrentHashMap.newKeySet();
        // the microphone: a tone, delivered as fast as 16 kHz mono 16-bit runs
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i < sizeInBytes; i++) {
                    audioData[offsetInBytes + i] = (byte) (i % 64);
                }
                try {
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                recorded.addAndGet(sizeInBytes);
                readers.add(Thread.currentThread());
                return sizeInBytes;
            }
        });
        // the SPICE client starts the recorder when the server opens its record channel
        AudioRecorder.getInstance().start(null, SpiceCommunicator.getSpiceInstance().getRecordConfig());
        waitFor(() -> logged("audio record 3840 bytes") >= 3);
        AudioRecorder.getInstance().stop();
        waitFor(() -> AudioRecorder.getInstance().state == RecordState.IDLE);
        // all that was recorded, in whole chunks
        assertEquals(recorded.get(), 3840L * logged("audio record 3840 bytes"));

        // the record channel closes and opens again at once: one recording thread goes on
        AudioRecorder.getInstance().start(null, SpiceCommunicator.getSpiceInstance().getRecordConfig());
        waitFor(() -> AudioRecorder.getInstance().state == RecordState.RECORDING);
        AudioRecorder.getInstance().stop();
        AudioRecorder.getInstance().start(null, SpiceCommunicator.getSpiceInstance().getRecordConfig());
        readers.clear();
        long before = logged("audio record 3840 bytes");
        waitFor(() -> logged("audio record 3840 bytes") >= before + 9);
        assertEquals(1, readers.size());
        AudioRecorder.getInstance().stop();
        waitFor(() -> AudioRecorder.getInstance().state == RecordState.IDLE);
    }
}
