/*
 * Decodes a cursor record from a USB input message, then in onReady forwards its position and
 * event type to the active SpiceCommunicator as a mouse event.
 */
package com.talletia.mspice.usb;

import com.drasano.bVNC.SpiceCommunicator;
import com.talletia.mspice.util.Logcat;

public class CursorInputData implements UsbReadyCallback
{
    public static final String LOG_TAG = "InputDataCursor";

    public int messageType;

    public int posX;

    public int posY;

    public int eventType;

    /**
     * Reads little-endian fields at fixed offsets from off: x as a short at off+4, y at off+6 and
     * the event type as an int at off+8; messageType is set to 0x0a without reading the buffer.
     */
    public static CursorInputData parse(byte[] buff, int off)
    {
        CursorInputData entry = new CursorInputData();
        entry.messageType = 0x0a;
        entry.posX = W100MessageUtil.readShortLE(buff, off + 4);
        entry.posY = W100MessageUtil.readShortLE(buff, off + 6);
        entry.eventType = W100MessageUtil.readIntLE(buff, off + 8);
        Logcat.d(LOG_TAG, " parseBuff" + " x=" + entry.posX + " y="
                + entry.posY + " type=" + entry.eventType);
        return entry;
    }

    @Override
    public void onReady()
    {
        SpiceCommunicator spiceC = SpiceCommunicator.getSpiceInstance();
        // With no live Spice instance the event is dropped.
        if (spiceC != null)
        {
            spiceC.sendW100MouseEvent(posX, posY, 0, eventType);
            Logcat.d(LOG_TAG, "spiceC.sendMouseEvent x=" + posX + " y="
                    + posY + " type=" + eventType);
        }
    }
}
