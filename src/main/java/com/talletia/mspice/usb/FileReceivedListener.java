/*
 * Callback that receives the path and type of a file delivered over USB.
 */
package com.talletia.mspice.usb;

/**
 * USB传送文件数据监听接口
 *
 */
public interface FileReceivedListener
{

    public void onFileReceived(String filePath,int fileType);
}
