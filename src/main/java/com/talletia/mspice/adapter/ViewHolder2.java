/*
 * Holds the looked-up views of one bind list row, kept as the row's tag so a reused row skips the
 * lookups.
 */
package com.talletia.mspice.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder2 {
    LinearLayout rootLayout;
    TextView nameText, sncodeText, statusText, unbindText;
}
