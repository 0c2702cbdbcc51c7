/*
 * Streams a remote file to a local path in 1024-byte chunks. It reports percent progress and a
 * final outcome to an optional ProgressListener and returns a FileEntry. Callers set the resource
 * and the local path before execute; the resource's href path is encoded and prefixed with
 * DavConstants.BASE_URL. Cancellation through isCancelled() is polled once per chunk. Both streams
 * are closed in the finally block whatever happens.
 */
package com.talletia.ispace.net.request;

import com.talletia.ispace.base.BaseModel;
import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.download.DavConstants;
import com.talletia.ispace.download.PathEncoder;
import com.talletia.ispace.download.ProgressListener;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.net.model.FileEntry;
import com.talletia.mobile.R;
import com.talletia.mspice.util.SingletonContext;

import de.ralrenor.sardine.Sardine;
import de.ralrenor.sardine.impl.io.ConsumingInputStream;

import java.io.File;
import java.io.FileOutputStream;

public class DownloadTask extends DavTask {
    private FileInfo resource;
    private String localPath;
    private ProgressListener listener;

    public DownloadTask(Sardine sardine, ServiceRequest serviceRequest) {
        super(sardine, serviceRequest);
    }

    public DownloadTask(Sardine sardine, ServiceRequest serviceRequest, ProgressListener listener) {
        this(sardine, serviceRequest);
        this.listener = listener;
    }

    public void setResource(FileInfo resource) {
        this.resource = resource;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public BaseModel execute() {
        FileEntry fileEntry = new FileEntry();
        String action = SingletonContext.getInstance().getResources().getString(R.string.action_download);
        fileEntry.setAction(action);
        // The entry's name comes from the local path, not the remote href. A null localPath throws
        // here, before the try.
        fileEntry.setName(localPath.substring(localPath.lastIndexOf("/") + 1));
        ConsumingInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = sardine.get(DavConstants.BASE_URL + PathEncoder.encodePath(resource.getHref().getPath()));
            outputStream = new FileOutputStream(new File(localPath));


            int length = 0;
            byte[] buf = new byte[1024];
            long totalCount = 0;
            while ((length = inputStream.read(buf)) != -1) {
                // This is checked before writing, so the chunk just read is dropped and the partly
                // written local file stays on disk.
                if (isCancelled()) {
                    if (listener != null) {
                        listener.onFinished(false, "已经停止");
                    }
                    break;
                }
                totalCount += length;
                outputStream.write(buf, 0, length);
                // A zero content length skips progress and avoids division by zero. For example,
                // 512 of 2048 bytes gives 512 * 100 / 2048 = 25. The long arithmetic keeps the
                // product from overflowing on large files.
                if (listener != null && resource.getContentLength() != 0) {

                    listener.onProgress(totalCount * 100 / resource.getContentLength());
                }

            }
            // This is rechecked after the loop so a cancelled download reports failure. If
            // cancellation is first seen here, after the stream has ended, no listener call is
            // made.
            if (isCancelled()) {
                fileEntry.setSuccess(false);
            } else {
                if (listener != null) {
                    listener.onFinished(true, "下载成功");
                }
                fileEntry.setSuccess(true);
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here ends with onFinished(false, ...) and a failed entry. That covers
            // opening the remote stream, creating the file, and reading or writing.
            if (listener != null) {
                listener.onFinished(false, "下载失败");
            }
            fileEntry.setSuccess(false);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return fileEntry;
    }

    public FileInfo getResource() {
        return resource;
    }


}
