/*
 * Toggles DesktopFragment's remember-choice checkbox. It swaps fastTipsImage between the checked
 * and unchecked drawables and registers that background as a dynamic skin attribute, so a skin
 * change keeps the current look. Then it flips rememberChoice.
 */
package com.talletia.mspice.ui.setting;

import android.view.View;

import cn.feng.skin.manager.entity.DynamicAttr;

import com.talletia.mobile.R;

import java.util.ArrayList;
import java.util.List;

class CheckToggleClickListener implements View.OnClickListener {
    final DesktopFragment fragment;

    CheckToggleClickListener(DesktopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        List<DynamicAttr> dynamicAttrs = new ArrayList<>();
        if (!fragment.rememberChoice) {
            fragment.fastTipsImage.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_check_at));
            dynamicAttrs.add(new DynamicAttr("background", R.drawable.btn_check_at));
        } else {
            fragment.fastTipsImage.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_check));
            dynamicAttrs.add(new DynamicAttr("background", R.drawable.btn_check));
        }
        fragment.dynamicAddView(fragment.fastTipsImage, dynamicAttrs);
        // The flip comes after drawing, so the branch reads the old value: false draws the checked
        // image and then becomes true.
        fragment.rememberChoice = !fragment.rememberChoice;
    }
}
