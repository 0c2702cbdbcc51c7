/*
 * Plain holder for a USB device's manufacturer, product name, version and serial number, plus a
 * connected flag. Each field is set and read through its own accessor with no checks, and the
 * strings stay null until set.
 */
package com.talletia.mspice.usb;

/**
 * Usb设备信息类
 *
 */
public class UsbDeviceInfo
{
    
    private String manufacturer;
    
    private String productName;
    
    private String version;
    
    private String serialNumber;
    
    /**
     * Starts false, so a new instance reads as disconnected until setConnected(true) is called.
     */
    private boolean connected = false;
    
    public String getProductName()
    {
        return productName;
    }
    
    public void setProductName(String productName)
    {
        this.productName = productName;
    }
    
    public void setConnected(boolean connected)
    {
        this.connected = connected;
    }
    
    public String getManufacturer()
    {
        return this.manufacturer;
    }
    
    public void setManufacturer(String str)
    {
        this.manufacturer = str;
    }
    
    public void setVersion(String str)
    {
        this.version = str;
    }
    
    public boolean isConnected()
    {
        return connected;
    }
    
    public String getVersion()
    {
        return this.version;
    }
    
    public void setSerialNumber(String str)
    {
        this.serialNumber = str;
    }
    
    public String getSerialNumber()
    {
        return this.serialNumber;
    }
    
}
