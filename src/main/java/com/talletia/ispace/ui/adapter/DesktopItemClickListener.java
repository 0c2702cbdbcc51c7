package com.talletia.ispace.ui.adapter;

import android.view.View;

import com.talletia.mspice.SpUtils;

/**
 * Saves the tapped desktop as the user's choice and has the file page switch to its disk.
 */
class DesktopItemClickListener implements View.OnClickListener {

    final DesktopListAdapter adapter;
    final int position;

    DesktopItemClickListener(DesktopListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SpUtils.saveDefaultPos(SpUtils.getLastUserName(), position);
        adapter.notifyDataSetChanged();
        adapter.controller.switchDesktop(position);
    }
}
