/*
 * Keeps one shared Android Context in a static field; getInstance returns null until init sets it.
 */
package com.talletia.mspice.util;

import android.content.Context;

public class SingletonContext {
    public static final String TAG = SingletonContext.class.getSimpleName();

    private static Context instance = null;

    private SingletonContext() {
    }

    public static Context getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = context;
    }
}
