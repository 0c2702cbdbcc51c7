/*
 * Checkbox row in the fast-open popup: each tap flips the remember field and swaps the box image
 * to match its new state.
 */
package com.talletia.mspice.uipad.fragment;

import android.view.View;

import cn.feng.skin.manager.entity.DynamicAttr;

import com.talletia.mobile.R;

import java.util.ArrayList;
import java.util.List;

class FastTipsClickListener implements android.view.View.OnClickListener {
    final DesktopFragment fragment;

    FastTipsClickListener(DesktopFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick(View view) {
        List<DynamicAttr> attrs = new ArrayList<DynamicAttr>();
        // The image is chosen from the state before the flip: false shows the checked image, then
        // remember becomes true. dynamicAddView registers the image so a skin change keeps it.
        if (!fragment.remember) {
            fragment.fastTipsView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_check_at));
            attrs.add(new DynamicAttr("background", R.drawable.btn_check_at));
        } else {
            fragment.fastTipsView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_check));
            attrs.add(new DynamicAttr("background", R.drawable.btn_check));
        }
        fragment.dynamicAddView(fragment.fastTipsView, attrs);
        fragment.remember = !fragment.remember;
    }
}
