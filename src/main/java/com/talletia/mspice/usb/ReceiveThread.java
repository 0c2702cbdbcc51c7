/*
 * Runs a FileDownloader's download on its own thread and reports the outcome back to the same
 * downloader with its file path, as complete on success or failed otherwise.
 */
package com.talletia.mspice.usb;

class ReceiveThread extends Thread
{

    final FileDownloader downloader;
    
    ReceiveThread(FileDownloader paramFileDownloader)
    {
        this.downloader = paramFileDownloader;
    }
    
    public void run()
    {
        try
        {
            // If the thread is already interrupted, download is never called and the result counts
            // as a failure, as does a false return.
            if ((!Thread.currentThread().isInterrupted()) && 
                    this.downloader.download())
            {
                this.downloader.onDownloadComplete(this.downloader.getFilePath());
            }
            else
            {
                this.downloader.onDownloadFailed(this.downloader.getFilePath());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                this.downloader.onDownloadFailed(this.downloader.getFilePath());
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }
            Thread.currentThread().interrupt();
        }
    }
}
