package com.talletia.mspice.usb;

/**
 * 这个类用来修改USB开关
 */
public class UsbFlags {
    /*
     * 如果这个开关为true，说明USB功能是开启的
     * 如果这个开关为false，说明USB功能是关闭的
     */
    public static boolean enabled = true;

    /*
     * 为true时输出USB调试日志
     */
    public static boolean debug = false;
}
