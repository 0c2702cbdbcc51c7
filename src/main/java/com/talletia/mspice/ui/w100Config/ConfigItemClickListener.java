/*
 * Handles a tap on the config list by storing the adapter's item at that position in the
 * activity's selectedItem, overwriting any earlier choice, and opening the confirmation dialog
 * only when that item is not null.
 */
package com.talletia.mspice.ui.w100Config;

import android.view.View;
import android.widget.AdapterView;

class ConfigItemClickListener implements AdapterView.OnItemClickListener {

    final W100ConfigureActivity activity;

    ConfigItemClickListener(final W100ConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        activity.selectedItem = (ConfigItem) activity.adapter.getItem(position);
        if (activity.selectedItem != null) {
            activity.showConfigDialog(activity.selectedItem);
        }
    }
}
