/*
 * Packs a folder into a zip archive and then deletes that folder. zipFolder opens the output
 * stream, walks the tree through the recursive addToZip, and removes the source only after finish
 * succeeds. Any IOException or RuntimeException is printed and leaves the source folder in place.
 * Entry names drop the top folder's own name, so its contents sit at the archive root.
 */
package com.talletia.mspice.ui.w100Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil2 {

    /**
     * Deletes files and subfolders depth first, then the folder itself; a plain file path is left
     * untouched, and delete results are ignored, so undeletable entries remain.
     */
    private static void deleteDirectory(File currentDir) {
        if (currentDir == null || !currentDir.exists()) {
            return;
        }
        if (currentDir.isDirectory()) {
            File[] files = currentDir.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        deleteDirectory(file);
                    }
                }
            }
            currentDir.delete();
        }
    }

    private static void deleteDirectory(String path) {
        File currentDir = new File(path);
        deleteDirectory(currentDir);
    }

    /**
     * Example: inputFolderPath "/d/W100Config/" gives the name "W100Config" and the parent "/d",
     * so addToZip starts with path "/d/" and that name; an existing file at outZipPath is
     * overwritten.
     */
    public static void zipFolder(String inputFolderPath, String outZipPath) {

        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(outZipPath));
            File srcFile = new File(inputFolderPath);
            addToZip(srcFile.getParent() + File.separator, srcFile.getName(), zos);
            zos.finish();

            // Reached only after finish succeeded, because an exception jumps straight to the
            // catch.
            deleteDirectory(inputFolderPath);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zos != null) {
                    zos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * srcFile is the path relative to path, growing by "/" plus the child's name at each level;
     * IOExceptions are rethrown unchecked, so they unwind the whole recursion up to zipFolder.
     */
    private static void addToZip(String path, String srcFile, ZipOutputStream zos) {
        if (zos == null) {
            return;
        }

        FileInputStream in = null;
        try {
            File srcRealFile = new File(path + srcFile);
            if (srcRealFile.isFile()) {
                // entries are named relative to the zipped folder, whose own files stay at the root
                ZipEntry zipEntry = new ZipEntry(srcFile.substring(srcFile.indexOf('/') + 1));
                in = new FileInputStream(srcRealFile);
                zos.putNextEntry(zipEntry);

                int len;
                // Copies in 4 KB chunks, writing only the len bytes actually read.
                byte[] buffer = new byte[1024 * 4];
                while ((len = in.read(buffer)) != -1) {
                    zos.write(buffer, 0, len);
                }

                zos.closeEntry();
            } else {
                // list returns null for a missing path or an I/O error, which adds nothing.
                String[] listFiles = srcRealFile.list();
                if (listFiles == null) {
                    return;
                }
                if (listFiles.length <= 0) {
                    // An empty folder still gets an entry whose name ends in a separator, marking
                    // a directory. For the top folder itself indexOf finds no '/', so its full
                    // name stays, e.g. "W100Config/"; a nested "W100Config/sub" becomes "sub/".
                    zos.putNextEntry(new ZipEntry(srcFile.substring(srcFile.indexOf('/') + 1) + File.separator));
                    zos.closeEntry();
                }

                //遍历
                for (int i = 0; i < listFiles.length; i++) {
                    // Children are joined with '/' on every platform, matching the indexOf('/')
                    // that strips the top folder's name.
                    addToZip(path, srcFile + "/" + listFiles[i], zos);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                // Closes only this call's file stream; the zip stream stays open for the caller.
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
