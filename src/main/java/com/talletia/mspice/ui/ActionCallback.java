/*
 * Single-method callback interface whose onComplete takes no arguments and returns nothing.
 */
package com.talletia.mspice.ui;

public interface ActionCallback {
    public void onComplete();
}
