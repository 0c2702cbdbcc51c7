/*
 * Confirm-button handler for the restart popup. It asks MainActivity to restart the desktop at the
 * captured index, then dismisses the popup and restores the scaled content and mask.
 */
package com.talletia.mspice.ui.setting;

import android.view.View;
import android.widget.PopupWindow;

import com.talletia.mspice.ui.MainActivity;

class RestartConfirmClickListener implements View.OnClickListener {
    final DesktopFragment fragment;
    final int index;
    final PopupWindow popup;
    final View contentView;
    final View maskView;
    
    RestartConfirmClickListener(DesktopFragment fragment, int index, PopupWindow popup, View contentView, View maskView) {
        this.fragment = fragment;
        this.index = index;
        this.popup = popup;
        this.contentView = contentView;
        this.maskView = maskView;
    }
    
    @Override
    public void onClick(View view) {
        ((MainActivity)fragment.getActivity()).restartDesktop(fragment.desktops.get(index));
        popup.dismiss();
        contentView.setScaleX(1);
        contentView.setScaleY(1);
        maskView.setVisibility(View.GONE);
    }
}
