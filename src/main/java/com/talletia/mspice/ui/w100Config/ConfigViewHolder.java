/*
 * Caches the name TextView of one list row for ConfigListAdapter.
 */
package com.talletia.mspice.ui.w100Config;

import android.widget.TextView;

public class ConfigViewHolder {
    TextView nameText;
}
