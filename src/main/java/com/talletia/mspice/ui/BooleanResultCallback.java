/*
 * Single-method callback that delivers the boolean outcome of an operation.
 */
package com.talletia.mspice.ui;

public interface BooleanResultCallback {
    void onResult(boolean result);
}
