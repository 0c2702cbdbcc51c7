package com.talletia.mspice.usb;

/**
 * Screen information interface declaration
 *
 */
public interface ScreenInfo
{

    /**
     * Width and height of the current resolution.
     */
    public int getWidth();

    public int getHeight();

    /**
     * Number of screens
     * @return int
     */
    public int getScreenCount();
}
