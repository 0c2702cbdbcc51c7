/*
 * Ok button of the fast-open popup: it toggles fast mode for the card through the adapter, closes
 * the popup and hides the background view, and saves the remember choice.
 */
package com.talletia.mspice.uipad.fragment;

import android.view.View;
import android.widget.PopupWindow;

class FastOkClickListener implements android.view.View.OnClickListener {
    final DesktopFragment fragment;
    final int position;
    final PopupWindow popup;
    final View view;

    FastOkClickListener(DesktopFragment fragment1, int i, PopupWindow popupwindow, View view1) {
        fragment = fragment1;
        position = i;
        popup = popupwindow;
        view = view1;
    }

    @Override
    public void onClick(View view1) {
        fragment.desktopAdapter.toggleFast(position);
        popup.dismiss();
        view.setVisibility(View.GONE);
        // Only a true value is written. Unchecking the box therefore never clears a remember flag
        // that was stored earlier.
        if (fragment.remember) {
            fragment.spAction.getSpAction().setKeyByBoolean((new StringBuilder()).append("remember_").append(fragment.iraiName).toString(), fragment.remember);
            fragment.spAction.getSpAction().commitPreference();
        }
    }
}
