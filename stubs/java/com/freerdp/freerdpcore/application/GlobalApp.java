// Stand-in for the FreeRDP engine (com.freerdp.freerdpcore, an obfuscated build fed by native code,
// not available): the engine's set-up, made once before a session. It reads the saved session
// settings (function-key table, pinned key bar).
package com.freerdp.freerdpcore.application;

import android.content.Context;

public class GlobalApp {

    public GlobalApp(Context context) {
        a.load(context.getApplicationContext());
    }
}
