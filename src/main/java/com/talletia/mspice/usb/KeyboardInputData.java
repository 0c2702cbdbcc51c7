/*
 * Decodes a key record from a USB input message, then in onReady forwards it to the active
 * SpiceCommunicator as a key press or release.
 */
package com.talletia.mspice.usb;

import com.drasano.bVNC.SpiceCommunicator;
import com.talletia.mspice.util.Logcat;

public class KeyboardInputData implements UsbReadyCallback
{
    public static final String LOG_TAG = "InputDataKeyboard";
    
    public int messageType;
    
    public int keyDown;
    
    public int keyCode;
    
    /**
     * The key state is an int at off+4 and the key code an int at off+8, both little-endian;
     * messageType is set to 0x09 without reading the buffer.
     */
    public static KeyboardInputData parse(byte[] buff, int off)
    {
        KeyboardInputData entry = new KeyboardInputData();
        entry.messageType = 0x09;
        entry.keyDown = W100MessageUtil.readIntLE(buff, off + 4);
        entry.keyCode = W100MessageUtil.readIntLE(buff, off + 8);
        Logcat.d(LOG_TAG, "parseBuff" + " down=" + entry.keyDown + " hardware_keycode="
                + entry.keyCode);
        return entry;
    }
    
    @Override
    public void onReady()
    {
        SpiceCommunicator spiceC = SpiceCommunicator.getSpiceInstance();
        if (spiceC != null)
        {
            // Any nonzero keyDown counts as a press.
            spiceC.sendKeyEvent(keyDown != 0, keyCode);
            Logcat.d(LOG_TAG, "spiceC.sendKeyEvent down=" + keyDown + " hardware_keycode="
                    + keyCode);
        }
    }
}
