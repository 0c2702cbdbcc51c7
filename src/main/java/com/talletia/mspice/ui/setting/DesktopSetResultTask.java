/*
 * UI-thread half of setting a default desktop: on success it hands the fragment's desktops list to
 * its adapter, and on failure it shows a short toast.
 */
package com.talletia.mspice.ui.setting;

import android.widget.Toast;

class DesktopSetResultTask implements Runnable {
    final DesktopSetTask task;
    final boolean success;

    DesktopSetResultTask(DesktopSetTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            task.fragment.adapter.setDesktops(task.fragment.desktops);
        } else {
            Toast.makeText(task.fragment.getActivity(), "设置默认桌面失败", Toast.LENGTH_SHORT).show();
        }
    }
}
