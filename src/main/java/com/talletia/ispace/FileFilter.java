package com.talletia.ispace;

/**
 * The file operation chosen from the bottom bar. COPY and MOVE stay set while the paste bar waits
 * for a target folder; null means no operation is pending.
 */
public enum FileFilter {
    COPY, MOVE, DOWNLOAD, DELE
}
