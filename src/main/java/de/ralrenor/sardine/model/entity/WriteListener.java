/*
 * Called with the total number of bytes written so far.
 */
package de.ralrenor.sardine.model.entity;

public interface WriteListener {
    public void regestListener(long byteWritten);
}
