/*
 * Toggles an extra key's selection when its list item is tapped. It keeps the activity's
 * selectedCount in step and refreshes the adapter after each change.
 */
package com.talletia.mspice.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.ExtraKeyAction.ExtraKeyEntity;

class ExtraKeyItemClickListener implements AdapterView.OnItemClickListener {
    final ExtraKeySettingActivity activity;

    ExtraKeyItemClickListener(ExtraKeySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ExtraKeyEntity entity = (ExtraKeyEntity) activity.keyAdapter.getItem(position);
        // A null item is handled like deselecting a selected one, so the count still drops by one.
        if (null == entity || entity.ifClick) {
            if (null != entity) {
                entity.ifClick = false;
            }
            // selectedCount never goes below zero; a deselect at zero leaves it at zero.
            if (activity.selectedCount > 0) {
                activity.selectedCount--;
            } else {
                activity.selectedCount = 0;
            }
            activity.keyAdapter.notifyDataSetChanged();
        } else {
            // at most 7 extra keys can be selected
            if (activity.selectedCount < 7) {
                activity.selectedCount++;
                entity.ifClick = true;
                activity.keyAdapter.notifyDataSetChanged();
            } else if (activity.selectedCount >= 7) {
                activity.toastAction.makeToast(R.string.prompt_extra_key_selectable_num,
                        Toast.LENGTH_SHORT);
            }

        }
    }
}
