/*
 * Callback that is handed a file input stream and a file output stream to work with.
 */
package com.talletia.mspice.usb;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public interface StreamHandler
{
    public abstract void handleStreams(FileInputStream inputStream, FileOutputStream outputStream);
}
