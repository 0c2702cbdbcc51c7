/*
 * Has no behaviour of its own; it only keeps a reference back to the adapter that made it.
 */
package com.talletia.ispace.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one FtpTypeAdapter cell.
 */
class FtpTypeHolder {
    TextView label;
    ImageView icon;

    final FtpTypeAdapter adapter;

    FtpTypeHolder(FtpTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
