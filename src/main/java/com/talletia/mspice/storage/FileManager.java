package com.talletia.mspice.storage;

import java.io.File;
import java.io.IOException;

/**
 * File counterpart of DirManager: getFile(name, true) makes sure the file exists, creating its
 * folder and an empty file when needed.
 */
public class FileManager extends BaseFileManager {

    private static final String TAG = FileManager.class.getSimpleName();

    @Override
    public void ensureExists(File file) throws IOException {
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
        }
    }

    @Override
    public boolean isDirectory2(String fileName) {
        File f = getFile(fileName, false);
        return f.isDirectory();
    }

    /**
     * Creates the folder that holds fileName and returns it.
     */
    @Override
    public File createDirectory(String fileName) {
        File parent = getFile(fileName, false).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return parent;
    }
}
