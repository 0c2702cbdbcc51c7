/*
 * Adds or removes the gesture update row in the security screen's item list according to the
 * clicked view's Boolean tag. The whole list is then passed back to the settings adapter.
 */
package com.talletia.mspice.ui;

import android.view.View;

class ItemToggleClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    ItemToggleClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Boolean flag = (Boolean) view.getTag();
        if (flag) {
            activity.itemList.add(activity.gestureUpdateItem);
        } else {
            activity.itemList.remove(activity.gestureUpdateItem);
        }
        activity.settingAdapter.setItems(activity.itemList);
    }
}
