/*
 * Advances DownloadManager's download loop: each message edits the manager's shared queues or
 * counter and then hands control back to processNext, which queues the next message or starts a
 * request.
 */
package com.talletia.ispace.download;

import android.os.Handler;
import android.os.Message;

import com.talletia.ispace.net.model.FileListResponse;

class DownloadHandler extends Handler {
    
    final DownloadManager manager;
    
    DownloadHandler(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A cancel is checked before every message; it finishes the download and drops the message.
        if (manager.cancelled) {
            manager.finished = true;
            manager.finishDownload();
            return;
        }
        switch (msg.what) {
        case 2: // 进度前进一项
            manager.count++;
            manager.handler.sendEmptyMessage(3);
            break;
        case 3: // 处理下一项
            // Index 0 is the item processNext just handled, either queued as a folder or sent to
            // download, so removing it exposes the next one.
            manager.fileQueue.remove(0);
            if (manager.cancelled) {
                manager.finished = true;
                manager.finishDownload();
            }
            manager.processNext();
            break;
        case 1: // 文件夹内容已列出
            // msg.obj must be a FileListResponse; its files replace the finished level, while
            // child folders met later are appended behind any folders already waiting.
            manager.folderQueue.remove(0);
            FileListResponse response = (FileListResponse) msg.obj;
            manager.fileQueue = response.getFiles();
            manager.processNext();
            break;
        }
    
    }
    
}
