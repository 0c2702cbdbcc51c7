/*
 * Path-keyed selection state and directory opening, as used by BaseFileAdapter's rows.
 */
package com.talletia.ispace.ui.adapter;

public interface SelectionCallback {
    boolean isSelected(String filePath);
    void toggleSelection(String filePath);
    void openDirectory(String filePath);
}
