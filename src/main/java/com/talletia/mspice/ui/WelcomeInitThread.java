/*
 * Background thread that resolves the last IP address and checks the listed permissions off the
 * main thread. It then posts the IP as message 2 so WelcomeHandler calls initBusiness.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.util.PermissionsUtils;

class WelcomeInitThread extends Thread {
    final WelcomeActivity welcomeActivity;

    WelcomeInitThread(WelcomeActivity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void run() {
        super.run();

        String ip = welcomeActivity.resolveLastIpAddress(welcomeActivity);

        // 检测应用内的权限
        PermissionsUtils.havaPermissionList(welcomeActivity, welcomeActivity.permissionList);
        // obtainMessage stores ip as obj, so a null ip reaches the handler as a null obj and is
        // skipped there.
        welcomeActivity.handler.obtainMessage(2, ip).sendToTarget();
    }
}
