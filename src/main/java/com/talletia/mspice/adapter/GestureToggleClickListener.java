/*
 * Toggles the gesture switch row: redraws the button, saves the new state under the
 * "appIsOpenGesture" preference, and then passes the tap to the owner's listener.
 */
package com.talletia.mspice.adapter;

import android.view.View;

import cn.feng.skin.manager.entity.DynamicAttr;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.ABinderActivity;

import java.util.ArrayList;
import java.util.List;

class GestureToggleClickListener implements android.view.View.OnClickListener {
    final SwitchSettingItem owner;

    GestureToggleClickListener(final SwitchSettingItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        List<DynamicAttr> list = new ArrayList<DynamicAttr>();
        // Unlike the fingerprint and gateway switches, the direction comes from the row's cached
        // enabled flag, not from stored preferences. For example, enabled true draws the off
        // image, saves false and leaves enabled false.
        if (owner.enabled) {
            owner.switchButton.setBackgroundDrawable(owner.context.getResources().getDrawable(R.drawable.btn_off));
            list.add(new DynamicAttr("background",R.drawable.btn_off));
            owner.spAction.getSpAction().setKeyByBoolean("appIsOpenGesture", false);
            owner.spAction.getSpAction().commitPreference();
        } else {
            owner.switchButton.setBackgroundDrawable(owner.context.getResources().getDrawable(R.drawable.btn_open));
            list.add(new DynamicAttr("background",R.drawable.btn_open));
            owner.spAction.getSpAction().setKeyByBoolean("appIsOpenGesture", true);
            owner.spAction.getSpAction().commitPreference();
        }
        owner.enabled = !owner.enabled;
        // The view tag carries the new state to the owner's listener, which runs last.
        v.setTag(owner.enabled);
        if(owner.context instanceof ABinderActivity){
            ((ABinderActivity) owner.context).dynamicAddView(owner.switchButton,list);
        }
        if (owner.clickListener != null) {
            owner.clickListener.onClick(v);
        }
    }
}
