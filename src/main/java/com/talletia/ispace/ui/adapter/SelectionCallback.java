package com.talletia.ispace.ui.adapter;

/**
 * Selection contract keyed by file path string, not by FileInfo.
 */
public interface SelectionCallback {
    boolean isSelected(String filePath);
    void select(String filePath);
    void open(String filePath);
}
