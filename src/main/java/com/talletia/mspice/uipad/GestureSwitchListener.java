package com.talletia.mspice.uipad;

import android.view.View;

class GestureSwitchListener implements View.OnClickListener {

    final SafeSettingFragment fragment;

    GestureSwitchListener(SafeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The switch tag holds the new state. When on, the update row goes back after the gesture row; when
        // off, it is removed.
        Boolean isOpen = (Boolean) v.getTag();
        if (isOpen) {
            fragment.settingItems.add(fragment.gestureUpdateItem);
        } else {
            fragment.settingItems.remove(fragment.gestureUpdateItem);
        }
        fragment.adapter.setItems(fragment.settingItems);
    }
}
