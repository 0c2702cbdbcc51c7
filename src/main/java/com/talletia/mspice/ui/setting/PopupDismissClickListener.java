/*
 * Dismiss button of a desktop popup: closes it, resets view's scale to 1.0 and hides anotherView,
 * without touching the adapter or preferences.
 */
package com.talletia.mspice.ui.setting;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    final DesktopFragment fragment;
    final PopupWindow popup;
    final View view;
    final View anotherView;

    PopupDismissClickListener(DesktopFragment fragment, PopupWindow popup, View view, View anotherView) {
        this.fragment = fragment;
        this.popup = popup;
        this.view = view;
        this.anotherView = anotherView;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        anotherView.setVisibility(View.GONE);
    }
}
