/*
 * Saves the currently selected extra keys and then closes the settings screen.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mspice.entity.ExtraKeyAction.ExtraKeyEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ExtraKeySaveListener implements View.OnClickListener {
    final ExtraKeySettingActivity activity;

    ExtraKeySaveListener(ExtraKeySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Collects the index of each entity whose ifClick flag is set, in iteration order, then
        // stores them as an Integer array. An empty selection saves an empty array.
        List<Integer> tempList = new ArrayList<Integer>();
        Iterator<ExtraKeyEntity> iterator = activity.keyEntities.iterator();
        while (iterator.hasNext()) {
            ExtraKeyEntity valueEntity = iterator.next();
            if (valueEntity.ifClick) {
                tempList.add(valueEntity.index);
            }
        }
        activity.keyAction.saveExtrakeyArray(tempList.toArray(new Integer[tempList.size()]));
        // finish runs only after saveExtrakeyArray has returned.
        activity.finish();
    }
}
