/*
 * Byte-order helpers for USB messages: reading 16- and 32-bit values in little- or big-endian
 * order, writing ints as 4-byte arrays, joining arrays, and decoding an input record by its type
 * word.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.util.Logcat;

/**
 * USB报文通用处理类
 *
 */
public class W100MessageUtil
{
    private static final String LOG_TAG = "W100MsgUtil";
    
    /**
     * Assembles four bytes with the lowest at off, masking each with 0xff to stop sign extension,
     * so bytes 0x0a 0x00 0x00 0x00 give 10. A null buffer or fewer than four bytes from off
     * returns 0x7FFFFFFF instead of throwing.
     */
    public static int readIntLE(byte[] buff, int off)
    {
        if (buff == null || buff.length < off + 4)
        {
            return 0x7FFFFFFF;
        }
        int value;
        value = (buff[off + 0] & 0xff) | 
                (buff[off + 1] & 0xff) << 8 | 
                (buff[off + 2] & 0xff) << 16| 
                (buff[off + 3] & 0xff) << 24;
        return value;
    }
    
    /**
     * Same as readIntLE but with the highest byte at off, so 0x00 0x00 0x01 0x02 gives 258.
     */
    public static int readIntBE(byte[] buff, int off)
    {
        if (buff == null || buff.length < off + 4)
        {
            return 0x7FFFFFFF;
        }
        int value;
        value = (buff[off + 3] & 0xff) |
                (buff[off + 2] & 0xff) << 8 |
                (buff[off + 1] & 0xff) << 16 |
                (buff[off + 0] & 0xff) << 24;
        return value;
    }
    
    /**
     * Highest byte first; the cast keeps the sign, so 0xFF 0xFF gives -1, and short input returns
     * 0x7FFF.
     */
    public static short readShortBE(byte[] buff, int off)
    {
        short value;
        if (buff == null || buff.length < off + 2)
        {
            return 0x7FFF;
        }
        value = (short) ((buff[off + 1] & 0xff) | (buff[off + 0] & 0xff) << 8);
        return value;
    }
    
    /**
     * Lowest byte first, so 0x20 0x03 gives 800; short input returns 0x7FFF.
     */
    public static short readShortLE(byte[] buff, int off)
    {
        short value;
        if (buff == null || buff.length < off + 2)
        {
            return 0x7FFF;
        }
        value = (short) ((buff[off + 0] & 0xff) | (buff[off + 1] & 0xff) << 8);
        return value;
    }
    
    /**
     * Inverse of readIntLE: 800 becomes 0x20 0x03 0x00 0x00.
     */
    public static byte[] intToBytesLE(int v)
    {
        byte[] buff = new byte[4];
        buff[3] = (byte) ((v >> 24) & 0xff);
        buff[2] = (byte) ((v >> 16) & 0xff);
        buff[1] = (byte) ((v >> 8) & 0xff);
        buff[0] = (byte) (v & 0xff);
        return buff;
    }
    
    public static byte[] intToBytesBE(int v)
    {
        byte[] buff = new byte[4];
        buff[0] = (byte) ((v >> 24) & 0xff);
        buff[1] = (byte) ((v >> 16) & 0xff);
        buff[2] = (byte) ((v >> 8) & 0xff);
        buff[3] = (byte) (v & 0xff);
        return buff;
    }
    
    /**
     * Reads the type word at off, where 0x09 yields a keyboard entry and 0x0a a cursor entry; any
     * other value, including the 0x7FFFFFFF returned for a short buffer, yields null.
     */
    public static UsbReadyCallback parseMessage(byte[] buff, int off)
    {
        UsbReadyCallback inputData = null;
        int msgType = readIntLE(buff, off);
        Logcat.d(LOG_TAG, "parseMsg msg_type: " + msgType);
        switch(msgType)
        {
        case 0x09:
            inputData = KeyboardInputData.parse(buff, off);
            break;
            
        case 0x0a:
            inputData = CursorInputData.parse(buff, off);
            break;
        }
        return inputData;
    }
    
    /**
     * If one input is null or empty, the other is returned as it is rather than copied, so the
     * result may be an argument array or null.
     */
    public static byte[] concat(byte[] first, byte[] second)
    {
        if (first == null || first.length <= 0)
        {
            return second;
        }
        if (second == null || second.length <= 0)
        {
            return first;
        }
        byte[] temp = new byte[first.length + second.length];
        System.arraycopy(first, 0, temp, 0, first.length);
        System.arraycopy(second, 0, temp, first.length, second.length);
        return temp;
    }
    
}
