/*
 * Stores the CAG access flag carried in the clicked view's Boolean tag, then hands the security
 * activity's item list back to its settings adapter.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mspice.SpUtils;

class CagAccessToggleClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    CagAccessToggleClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Boolean flag = (Boolean) view.getTag();
        SpUtils.setIsCagAccess(flag);
        activity.settingAdapter.setItems(activity.itemList);
    }
}
