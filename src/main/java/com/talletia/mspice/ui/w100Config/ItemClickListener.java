/*
 * Turns a tap on a row of the upgrade screen's list into an upgrade confirmation dialog for that
 * item.
 */
package com.talletia.mspice.ui.w100Config;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item点击弹出升级确认对话框
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final W100UpgradeActivity activity;

    ItemClickListener(W100UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is stored on the activity before the null check, so a null item from the
        // adapter also clears the earlier selection.
        activity.selectedItem = (ConfigItem) activity.adapter.getItem(i);
        //弹出升级框确认：
        if (activity.selectedItem != null) {
            activity.showUpgradeDialog(activity.selectedItem);
        }
    }
}
