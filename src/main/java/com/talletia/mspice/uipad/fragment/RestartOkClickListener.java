/*
 * Ok button of the restart popup: it asks the hosting MainPadActivity to restart the desktop at
 * the captured position, then closes the popup and hides the background view.
 */
package com.talletia.mspice.uipad.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.talletia.mspice.uipad.MainPadActivity;

class RestartOkClickListener implements android.view.View.OnClickListener {
    final DesktopFragment fragment;
    final int position;
    final PopupWindow popup;
    final View view;

    RestartOkClickListener(DesktopFragment fragment1, int i, PopupWindow popupwindow, View view1) {
        fragment = fragment1;
        position = i;
        popup = popupwindow;
        view = view1;
    }

    @Override
    public void onClick(View view1) {
        ((MainPadActivity)fragment.getActivity()).restartDesktop(position);
        // Cleanup runs only after restartDesktop returns, so an exception thrown there would leave
        // the popup and background showing.
        popup.dismiss();
        view.setVisibility(View.GONE);
    }
}
