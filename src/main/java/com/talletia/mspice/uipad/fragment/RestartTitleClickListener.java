package com.talletia.mspice.uipad.fragment;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Title tap on the restart popup: it closes the popup and hides the background view without
 * restarting the desktop.
 */
class RestartTitleClickListener implements android.view.View.OnClickListener {
    final DesktopFragment fragment;
    final PopupWindow popup;
    final View view;

    RestartTitleClickListener(DesktopFragment fragment1, PopupWindow popupwindow, View view1) {
        fragment = fragment1;
        popup = popupwindow;
        view = view1;
    }

    @Override
    public void onClick(View view1) {
        popup.dismiss();
        view.setVisibility(View.GONE);
    }
}
