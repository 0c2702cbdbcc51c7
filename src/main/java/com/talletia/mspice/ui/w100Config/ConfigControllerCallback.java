/*
 * Receives the outcome of ConfigController.refresh, delivered on the main thread.
 */
package com.talletia.mspice.ui.w100Config;

public interface ConfigControllerCallback {

    void onSuccess();

    void onFailure();
}
