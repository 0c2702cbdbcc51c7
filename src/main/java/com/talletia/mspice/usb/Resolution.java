package com.talletia.mspice.usb;

/**
 * One display mode, width by height in pixels.
 */
public class Resolution
{
    private int width;
    
    private int height;
    
    public Resolution(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
    
    public int getWidth()
    {
        return width;
    }
    
    public int getHeight()
    {
        return height;
    }
}
