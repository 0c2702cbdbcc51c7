/*
 * Exposes a Handler to callers that post messages to it.
 */
package com.talletia.mspice;

import android.os.Handler;

public interface HandlerProvider {
    Handler getHandler();
}
