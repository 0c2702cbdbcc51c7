/*
 * Confirm button of a desktop popup. It toggles fast mode for the item at position, closes the
 * popup, resets view's scale to 1.0 and hides anotherView.
 */
package com.talletia.mspice.ui.setting;

import android.view.View;
import android.widget.PopupWindow;

class PopupConfirmClickListener implements View.OnClickListener {
    final DesktopFragment fragment;
    final int position;
    final PopupWindow popup;
    final View view;
    final View anotherView;

    PopupConfirmClickListener(DesktopFragment fragment, int position, PopupWindow popup, View view,
            View anotherView) {
        this.fragment = fragment;
        this.position = position;
        this.popup = popup;
        this.view = view;
        this.anotherView = anotherView;
    }

    @Override
    public void onClick(View v) {
        fragment.adapter.toggleFast(position);
        popup.dismiss();
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        anotherView.setVisibility(View.GONE);
        // Only a true choice is written, under "remember_" plus iraiName; when unchecked nothing
        // is written, so an earlier stored true stays.
        if (fragment.rememberChoice) {
            fragment.spHelper.getSpAction().setKeyByBoolean(
                    "remember_" + fragment.iraiName, fragment.rememberChoice);
            fragment.spHelper.getSpAction().commitPreference();
        }
    }
}
