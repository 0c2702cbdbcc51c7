// Stand-in for the FreeRDP engine (com.freerdp.freerdpcore, an obfuscated build fed by native code,
// not available): the size-change callback of ResizeLayout.
package com.freerdp.freerdpcore.presentation;

public interface r {

    void OnResize(int width, int height, int oldWidth, int oldHeight);
}
