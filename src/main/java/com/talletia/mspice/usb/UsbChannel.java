/*
 * Byte channel over USB with open, listener, write, read and close operations.
 */
package com.talletia.mspice.usb;

/**
 * USB通道接口
 *
 */
public interface UsbChannel
{

    public void open();
    
    public void setListener(UsbConnStatusListener listener);
    
    public void write(byte[] buff);
    
    public void write(byte[] buff, int off, int len);
    
    public byte[] read();
    
    public void close();
}
