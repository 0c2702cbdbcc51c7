package com.talletia.mspice.storage;

import java.io.File;

public class DirManager extends BaseFileManager {

    private static final String TAG = DirManager.class.getSimpleName();

    @Override
    public void ensureExists(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    public boolean isDirectory2(String dir) {
        File d = getFile(dir, false);
        return d.isDirectory();
    }

    @Override
    public File createDirectory(String fileName) {
        return getFile(fileName, true);
    }

    /**
     * Null when the path is not a directory or cannot be read.
     */
    public File[] listFiles3(String fileName) {
        File dir = getFile(fileName, false);
        return dir.listFiles();
    }

    /**
     * Deletes only direct children. A non-empty subdirectory is left in place, so the final delete
     * of dir fails too, and nothing is reported.
     */
    public void deleteRecursively(String dir) {
        FileManager fm = new FileManager();
        File f = fm.getFile(dir, false);
        if (null != f && f.exists()) {
            if (f.isDirectory()) {
                String[] children = f.list();
                if (null != children) {
                    for (int i = 0; i < children.length; i++) {
                        new File(f, children[i]).delete();
                    }
                }
            }
            f.delete();
        }
    }

}
