/*
 * Single-consumer sender for the USB link. run() takes UsbTransferTask objects from a blocking
 * queue and executes them in order until stop() is called, then closes the stream. Producers call
 * enqueue or writeDataToUsb; writeDataToUsb reads a four-byte little-endian kind prefix and wraps
 * the rest of the buffer in the matching task. nextIndex hands out a running sequence number
 * shared by all tasks. writeRaw writes on the caller's thread and bypasses the queue. outputStream
 * is package-visible so that tasks can write to it directly.
 */
package com.talletia.mspice.usb;

import android.util.Log;

import com.talletia.mspice.receiver.ConnectionStateHolder;
import com.talletia.mspice.util.Logcat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 发送USB数据到对端
 *
 */
public class UsbDataTransfer implements Runnable {

    private static final String TAG = "UsbDataTransfer";

    /**
     * Set from other threads; the loop reads it before each take.
     */
    private volatile boolean stopped;

    /**
     * Unbounded, so put never waits for space.
     */
    BlockingQueue<UsbTransferTask> queue = new LinkedBlockingQueue<UsbTransferTask>();
    /**
     * Set to null by closeOutput after closing; tasks that run later see null.
     */
    FileOutputStream outputStream;

    /**
     * 每个包的序号
     */
    private int sequence = 0;

    public UsbDataTransfer(FileOutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * 把data按 MTU-packetHead 的长度切分成若干段
     * 
     * @param MTU
     * @param packetHead
     * @param data
     * @return
     */
    public static ArrayList<byte[]> splitPackets(int MTU, int packetHead,
            byte[] data) {
        ArrayList<byte[]> toSend = new ArrayList<byte[]>();
        if (data != null) {
            int step = MTU - packetHead;
            int total = data.length / step
                    + (data.length % step > 0 ? 1 : 0);
            for (int i = 0; i < total; ++i) {
                int from = i * step;
                int to = from
                        + (i == total - 1 ? (data.length - (total - 1) * step)
                                : step);
                int length = to - from;
                if (length > 0) {
                    byte[] packet = new byte[length];
                    System.arraycopy(data, from, packet, 0, length);
                    toSend.add(packet);
                }
            }
        }
        return toSend;
    }

    @Override
    public void run() {
        Logcat.d(TAG, "before while");
        while (!stopped) {

            try {
                // Blocks until a task arrives, so stop() takes effect only after the next task has
                // been taken and executed, or after an interrupt.
                UsbTransferTask usbData = queue.take();
                if (usbData != null) {
                    usbData.execute();
                } else {
                    Logcat.d(TAG, "while usbData == null");
                }
            } catch (InterruptedException e) {
                Logcat.d(TAG, "InterruptedException " + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Logcat.d(TAG, "IOException " + e.getMessage());
                e.printStackTrace();
            }
        }

        // The stream is closed on the consumer thread once the loop has ended.
        closeOutput();
        Logcat.d(TAG, "after while!");
    }

    /**
     * 关闭输出
     */
    private synchronized void closeOutput() {
        try {
            if (outputStream != null) {

                outputStream.close();
                outputStream = null;
            }
        } catch (IOException e) {
            Logcat.d(TAG, "IOException " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 获得下一个序号
     * 
     * @return
     */
    public synchronized int nextIndex() {
        // Post-increment: the first call returns 0, the next returns 1, and so on.
        return sequence++;
    }

    /**
     * 将对象放入发送队列
     * 
     * @param task
     */
    public void enqueue(UsbTransferTask task) {
        // If the thread is interrupted here, the exception is printed and the task is dropped.
        try {
            queue.put(task);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接把byte数组传送出去
     * 
     * @param buffer
     */
    public void writeRaw(byte[] buffer) {
        // Runs on the caller's thread, so these bytes are not ordered with respect to queued
        // tasks. It fails with a NullPointerException once the stream has been closed.
        try {
            outputStream.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始这个线程的任务
     */
    public void start() {
        // Only resets the flag; the caller must still run this Runnable on a thread.
        stopped = false;
    }

    /**
     * buff must be at least four bytes long. Its first four bytes are a little-endian kind, and
     * every branch that uses a payload copies buff from offset 4 onward.
     */
    public void writeDataToUsb(byte[] buff) {
        if (buff == null) {
            Logcat.d(TAG, "writeDataToUsb buff == null return");
            return;
        }

        // Example: a buffer starting 07 00 00 00 gives kind 7 and takes the audio-data branch.
        int kind = W100MessageUtil.readIntLE(buff, 0);

        Logcat.d(TAG, "writeDataToUsb buff cursor data" + W100MessageUtil.readIntBE(buff, 0) + "-------" + kind);
        // Cursor data: the first two shorts of the payload are logged as x and y before the task
        // is queued, and no sequence number is taken.
        if (kind == 2) {
            Logcat.d(TAG, "writeDataToUsb buff cursor data");
            byte[] cpyData = new byte[buff.length - 4];
            System.arraycopy(buff, 4, cpyData, 0, buff.length - 4);
            Logcat.d(TAG, "cursor x:y" + (int) W100MessageUtil.readShortLE(cpyData, 0) + ":" + (int) W100MessageUtil.readShortLE(cpyData, 2));
            W100CursorTask task = new W100CursorTask(this, cpyData, 0, 6);

            enqueue(task);

        } else if (kind == 1) {
            Log.d(TAG, "writeDataToUsb buff desktopstream data");

            W100DataChunkTask task = new W100DataChunkTask(this);
            // Desktop stream data takes a fresh sequence number before it is queued, then sets the
            // input reader's index to 1.
            task.index = nextIndex();

            byte[] cpyData = new byte[buff.length - 4];
            System.arraycopy(buff, 4, cpyData, 0, buff.length - 4);

            task.payload = cpyData;
            enqueue(task);

            if (UsbTransactionManager.getInstance().getInputReader() != null) {
                UsbTransactionManager.getInstance().getInputReader().setIndex(1);
            }
        } else if (kind == 3) {
            // Kinds 3 and 4 are only copied and logged; nothing is queued.
            Logcat.d(TAG, "writeDataToUsb buff cursor data all ");
            byte[] cpyData = new byte[buff.length - 4];
            System.arraycopy(buff, 4, cpyData, 0, buff.length - 4);
        } else if (kind == 4) {
            Logcat.d(TAG, "writeDataToUsb buff cursor data one ");
            byte[] cpyData = new byte[buff.length - 4];
            System.arraycopy(buff, 4, cpyData, 0, buff.length - 4);
            Logcat.d(TAG, "writeDataToUsb buff cursor data one " + W100MessageUtil.readIntLE(cpyData, 0));

        } else if (kind == 5) {
            // Kind 5 sends nothing; it only sets the input reader's index to 2.
            if (UsbTransactionManager.getInstance().getInputReader() != null) {
                UsbTransactionManager.getInstance().getInputReader().setIndex(2);
            }
        } else if (kind == 6) {//desktopstream_audio_init_data
            Logcat.d(TAG, "writeDataToUsb buff desktopstream_audio_init_data");

            W100DataChunkTask21 task = new W100DataChunkTask21(this);
            // Audio init data is always queued, with its own sequence number.
            task.index = nextIndex();

            byte[] cpyData = new byte[buff.length - 4];
            System.arraycopy(buff, 4, cpyData, 0, buff.length - 4);
            Logcat.d(TAG, "desktopstream_audio_init_data enters");

            task.payload = cpyData;
            enqueue(task);

        } else if (kind == 7) {//desktopstream_audio_data
            Logcat.d(TAG, "writeDataToUsb buff desktopstream_audio data");
            W100DataChunkTask20 task = new W100DataChunkTask20(this);
            task.index = nextIndex();

            byte[] cpyData = new byte[buff.length - 4];
            System.arraycopy(buff, 4, cpyData, 0, buff.length - 4);

            // When this returns false the audio task is dropped, but the index taken above is
            // still used up, which leaves a gap in the sequence.
            if (ConnectionStateHolder.shouldUseLocalAudio()) {
                Logcat.d(TAG, "desktopstream_audio_data enters and external audio device doesn't inserts");
                task.payload = cpyData;
                enqueue(task);
            }
        } else {
            // Unknown kinds are logged and dropped.
            Logcat.d(TAG, "unsorpport writeDataToUsb buff  data");
        }

    }

    /**
     * 停止这个线程的任务
     */
    public void stop() {
        // Only sets the flag; see run() for when the loop actually ends.
        stopped = true;
    }
}
