/*
 * Caches the row's TextView so that a recycled address row does not need to look it up again.
 */
package com.talletia.mspice.adapter;

import android.widget.TextView;

public class AddressIpViewHolder {
    public TextView text;
}
