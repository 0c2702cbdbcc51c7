/*
 * Cancel-button handler for the restart popup from DesktopFragment.showRestartConfirm. Like the
 * close icon, it dismisses the popup, restores the content scale to 1 and hides the mask, and does
 * not restart anything.
 */
package com.talletia.mspice.ui.setting;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 重新启动取消对话框
 */
class RestartCancelClickListener implements View.OnClickListener {
    final DesktopFragment fragment;
    final PopupWindow popup;
    final View contentView;
    final View maskView;
    
    RestartCancelClickListener(DesktopFragment fragment, PopupWindow popup, View contentView, View maskView) {
        this.fragment = fragment;
        this.popup = popup;
        this.contentView = contentView;
        this.maskView = maskView;
    }
    
    @Override
    public void onClick(View view) {
        popup.dismiss();
        contentView.setScaleX(1);
        contentView.setScaleY(1);
        maskView.setVisibility(View.GONE);
    }
}
