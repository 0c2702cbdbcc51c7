/*
 * Operations a remote-desktop connection offers the client: framebuffer size and name, pixel
 * format and update requests, key, pointer and clipboard input, resolution changes, and closing.
 */
package com.drasano.bVNC;

public interface VncConnection {
    void close();

    String desktopName();

    int framebufferHeight();

    int framebufferWidth();

    String getEncoding();

    boolean isInNormalProtocol();

    void requestResolution(int width, int height);

    void requestUpdate(boolean incremental);

    void sendLeftOrRightEvent(int keyCode, int downOrUp);

    void setIsInNormalProtocol(boolean isInNormalProtocol);

    void writeClientCutText(String text);

    /**
     * Requests an update of the rectangle at (x, y) with the given size. With incremental set,
     * only changed areas are requested.
     */
    void writeFramebufferUpdateRequest(int x, int y, int width, int height, boolean incremental);

    void writeKeyEvent(int keysym, int metaState, boolean isDown);

    /**
     * Coordinates are in framebuffer pixels. pointerMask carries the button state to send with the
     * position.
     */
    void writePointerEvent(int x, int y, int metaState, int pointerMask);

    void writeSetPixelFormat(int bitsPerPixel, int depth, boolean bigEndian, boolean trueColour, int redMax, int greenMax, int blueMax, int redShift, int greenShift, int blueShift, boolean fGreyScale);
}
