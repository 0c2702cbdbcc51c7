// Stand-in for the Tencent Mars xlog library (com.tencent.mars.xlog): file appender. Writes plain
// text lines to <logDir>/<nameprefix>_<yyyyMMdd>.xlog (the name the app collects), starts a new
// numbered file when the size limit is reached and deletes files of the prefix older than the
// maximum age when opened.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    /** Appender mode 1 writes each line out at once; mode 0 buffers until flushed. */
    private static final int APPENDER_MODE_SYNC = 1;

    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E", "F"};

    private long maxAliveSeconds = 10L * 24 * 60 * 60;
    private long maxFileSize = 0;

    private File logDir;
    private String prefix;
    private int mode;
    private int level;
    private Writer writer;
    private File currentFile;
    private long currentSize;

    /**
     * cacheDir and cacheDays are ignored in this stub, unlike Mars, which writes through a
     * memory-mapped cache file kept in cacheDir.
     */
    public synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        closeWriter();
        this.level = level;
        this.mode = mode;
        this.prefix = nameprefix == null ? "" : nameprefix;
        this.logDir = new File(logDir);
        if (!this.logDir.exists()) {
            this.logDir.mkdirs();
        }
        deleteExpired();
    }

    public synchronized void appenderClose() {
        closeWriter();
        logDir = null;
    }

    public synchronized void appenderFlush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                android.util.Log.w("Xlog", "flush failed: " + e.getMessage());
            }
        }
    }

    public synchronized void setMaxAliveTime(long aliveSeconds, long logInstance) {
        maxAliveSeconds = aliveSeconds;
    }

    public synchronized void setMaxFileSize(long maxBytes, long logInstance) {
        maxFileSize = maxBytes;
    }

    public synchronized void log(int lvl, String tag, String msg) {
        if (logDir == null || lvl < level) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        String name = lvl >= 0 && lvl < LEVEL_NAMES.length ? LEVEL_NAMES[lvl] : "?";
        // Each entry is stored as a readable UTF-8 text line, unlike Mars, whose .xlog files are
        // compressed and must be decoded before they can be read.
        String line = time + " " + name + "/" + tag + ": " + msg + "\n";
        try {
            Writer out = writerFor(line.length());
            out.write(line);
            currentSize += line.getBytes("UTF-8").length;
            if (mode == APPENDER_MODE_SYNC) {
                out.flush();
            }
        } catch (IOException e) {
            android.util.Log.w("Xlog", "write failed: " + e.getMessage());
        }
    }

    /**
     * The writer of today's file, switching to a new one when the day changes or the size limit
     * would be passed.
     */
    private Writer writerFor(int length) throws IOException {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String base = prefix + "_" + day;
        boolean sameDay = currentFile != null && currentFile.getName().startsWith(base);
        if (writer != null && sameDay && (maxFileSize <= 0 || currentSize + length <= maxFileSize)) {
            return writer;
        }
        closeWriter();
        File file = new File(logDir, base + ".xlog");
        int index = 1;
        while (maxFileSize > 0 && file.exists() && file.length() + length > maxFileSize) {
            file = new File(logDir, base + "_" + index + ".xlog");
            index++;
        }
        currentFile = file;
        currentSize = file.length();
        writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
        return writer;
    }

    private void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                android.util.Log.w("Xlog", "close failed: " + e.getMessage());
            }
            writer = null;
            currentFile = null;
            currentSize = 0;
        }
    }

    private void deleteExpired() {
        File[] files = logDir.listFiles();
        if (files == null || maxAliveSeconds <= 0) {
            return;
        }
        long limit = System.currentTimeMillis() - maxAliveSeconds * 1000;
        for (File f : files) {
            if (f.isFile() && f.getName().startsWith(prefix + "_") && f.getName().endsWith(".xlog")
                    && f.lastModified() < limit) {
                f.delete();
            }
        }
    }
}
