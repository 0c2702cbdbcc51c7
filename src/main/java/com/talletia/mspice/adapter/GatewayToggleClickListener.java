/*
 * Handles a tap on the gateway switch row by flipping its state and passing the tap to the owner's
 * listener.
 */
package com.talletia.mspice.adapter;

import android.view.View;

import cn.feng.skin.manager.entity.DynamicAttr;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.ABinderActivity;

import java.util.ArrayList;
import java.util.List;

class GatewayToggleClickListener implements View.OnClickListener {

    final SwitchSettingItem owner;

    GatewayToggleClickListener(final SwitchSettingItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        List<DynamicAttr> list = new ArrayList<DynamicAttr>();
        // The stored gateway flag decides the direction. When it is on, the button is drawn off,
        // but no preference is written here. The flipped state goes into the view tag before the
        // owner's listener runs.
        owner.enabled = SpUtils.IsGatewayAccess();
        if (owner.enabled) {
            owner.switchButton.setBackgroundDrawable(owner.context.getResources().getDrawable(R.drawable.btn_off));
            list.add(new DynamicAttr("background", R.drawable.btn_off));

        }
        owner.enabled = !owner.enabled;
        v.setTag(owner.enabled);
        if (owner.context instanceof ABinderActivity) {
            ((ABinderActivity) owner.context).dynamicAddView(owner.switchButton, list);
        }
        if (owner.clickListener != null) {
            owner.clickListener.onClick(v);
        }
    }
}
