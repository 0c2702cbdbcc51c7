/*
 * Wraps an output stream and passes every write through. It keeps a running byte total that it
 * reports to a WriteListener after each write and that getWrittenLength returns.
 */
package de.ralrenor.sardine.model.entity;

import java.io.IOException;
import java.io.OutputStream;

public class OutputStreamProgress extends OutputStream {

    private final OutputStream outstream;
    /**
     * volatile so that a thread polling getWrittenLength sees counts written by the uploading
     * thread.
     */
    private volatile long bytesWritten = 0;
    private WriteListener listener;

    public OutputStreamProgress(OutputStream outstream, WriteListener listener) {
        this.outstream = outstream;
        this.listener = listener;
    }

    @Override
    public void close() throws IOException {
        this.outstream.close();
    }

    @Override
    public void flush() throws IOException {
        this.outstream.flush();
    }

    public long getWrittenLength() {
        return this.bytesWritten;
    }

    @Override
    public void write(int b) throws IOException {
        this.outstream.write(b);
        this.bytesWritten++;
        if (listener != null) {
            // The listener gets the cumulative total, not the size of this write: after writes of
            // 1024 and 300 bytes it is called with 1024, then 1324.
            listener.regestListener(bytesWritten);
        }
    }

    @Override
    public void write(final byte[] b) throws IOException {
        this.outstream.write(b);
        this.bytesWritten += b.length;
        if (listener != null) {
            listener.regestListener(bytesWritten);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        this.outstream.write(b, off, len);
        this.bytesWritten += len;
        if (listener != null) {
            listener.regestListener(bytesWritten);
        }
    }

}
