/*
 * Handles a tap on the fingerprint switch row and refuses it with a toast when no user name has
 * been stored.
 */
package com.talletia.mspice.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.feng.skin.manager.entity.DynamicAttr;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.ABinderActivity;
import com.talletia.mspice.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class FingerprintToggleClickListener implements View.OnClickListener {

    final SwitchSettingItem owner;

    FingerprintToggleClickListener(final SwitchSettingItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // An empty stored user name ends the tap here, leaving the switch, its tag and the owner's
        // listener untouched.
        if(TextUtils.isEmpty(SpUtils.getLastUserName())){
            ToastUtil.show(R.string.gesture_update_no_logged_user);
        } else {
            List<DynamicAttr> list = new ArrayList<DynamicAttr>();
            // The stored flag, not the row's cached state, decides the direction. When the flag is
            // on, the button is drawn off and false is saved. When it is off, nothing is drawn or
            // saved here, and only the flipped state in enabled and the view tag reaches the
            // owner's listener.
            owner.enabled = SpUtils.IsOpenFingerPrint();
            if (owner.enabled) {
                owner.switchButton.setBackgroundDrawable(owner.context.getResources().getDrawable(R.drawable.btn_off));
                list.add(new DynamicAttr("background", R.drawable.btn_off));
                owner.spAction.getSpAction().setKeyByBoolean("appIsOpenFingerPrint", false);
                owner.spAction.getSpAction().commitPreference();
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
}
