/*
 * Runs one ConfigController download on its scheduling thread: mode 0 calls downloadConfig, any
 * other mode downloadUpdateInfo, using the item and path captured at construction.
 */
package com.talletia.mspice.ui.w100Config;

class ConfigDownloadTask implements Runnable {

    final ConfigController controller;

    final int mode;

    final ConfigItem item;

    final String path;

    ConfigDownloadTask(final ConfigController controller, final int mode, final ConfigItem item, final String path) {
        this.controller = controller;
        this.mode = mode;
        this.item = item;
        this.path = path;
    }

    @Override
    public void run() {
        if (mode == 0) {
            controller.downloadConfig(item, path);
        } else {
            controller.downloadUpdateInfo(item, path);
        }
    }
}
