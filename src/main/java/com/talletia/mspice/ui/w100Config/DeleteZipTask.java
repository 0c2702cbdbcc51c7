/*
 * Deletes the W100Config.zip archive from the given directory when present, ignoring whether the
 * delete succeeds; a missing file is a no-op.
 */
package com.talletia.mspice.ui.w100Config;

import java.io.File;

class DeleteZipTask implements Runnable {

    final ConfigController controller;

    final String dir;

    DeleteZipTask(final ConfigController controller, final String dir) {
        this.controller = controller;
        this.dir = dir;
    }

    @Override
    public void run() {
        File file = new File(dir, "W100Config.zip");
        if (file.exists()) {
            file.delete();
        }

    }
}
