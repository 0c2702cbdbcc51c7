/*
 * Callback that receives a Bundle through its single handleBundle method.
 */
package com.talletia.mspice.adapter;

import android.os.Bundle;

public interface BundleCallback {
    void handleBundle(Bundle bundle);
}
