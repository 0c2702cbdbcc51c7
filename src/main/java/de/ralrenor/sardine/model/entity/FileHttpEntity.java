/*
 * Sends a file as an HTTP request body. When a WriteListener is given, it counts bytes as they go
 * out so that the upload can be reported as a percentage.
 */
package de.ralrenor.sardine.model.entity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.FileEntity;

/**
 * 文件实体
 */
public class FileHttpEntity extends FileEntity {

    private OutputStreamProgress outstream;
    private WriteListener listener;

    public FileHttpEntity(File file, String contentType) {
        super(file, contentType);
    }

    public FileHttpEntity(File file, String contentType, WriteListener listener) {
        this(file, contentType);
        this.listener = listener;
    }

    /**
     * Integer percent of the content length, which stays 0 until writeTo has run with a listener.
     * For example, 512 of 2048 bytes gives 512*100/2048 = 25.
     */
    public int getProgress() {
        int progress = 0;
        if (outstream != null) {
            long contentLength = getContentLength();
            if (contentLength > 0) {
                progress = (int) (outstream.getWrittenLength() * 100 / contentLength);
            }
        }
        return progress;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // Only this counting stream feeds getProgress; without a listener none is created.
        if (listener != null) {
            this.outstream = new OutputStreamProgress(outstream, listener);
            super.writeTo(this.outstream);
        } else {
            super.writeTo(outstream);
        }
    }

}
