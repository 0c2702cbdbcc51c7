package com.talletia.ispace;

import com.talletia.ispace.file.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The one selection of cloud files, shared by every screen, and the operation waiting for it. Files
 * are told apart by their href path, so a file listed again is still the same selected file.
 */
public class SelectionManager {

    private static SelectionManager instance;

    private final ArrayList<FileInfo> selectedItems = new ArrayList<FileInfo>();
    private FileFilter filter;
    private String filterText;

    private SelectionManager() {
    }

    public static synchronized SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    private int indexOf(FileInfo item) {
        String path = item.getHref().getPath();
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getHref().getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    public boolean isSelected(FileInfo item) {
        return indexOf(item) >= 0;
    }

    public void add(FileInfo item) {
        if (indexOf(item) < 0) {
            selectedItems.add(item);
        }
    }

    public void remove(FileInfo item) {
        int index = indexOf(item);
        if (index >= 0) {
            selectedItems.remove(index);
        }
    }

    /**
     * Adds every file of the list; null, as before the first listing, adds nothing.
     */
    public void selectAll(List<FileInfo> files) {
        if (files != null) {
            for (FileInfo item : files) {
                add(item);
            }
        }
    }

    public void clear() {
        selectedItems.clear();
    }

    /**
     * The live list, not a copy.
     */
    public ArrayList<FileInfo> getSelectedItems() {
        return selectedItems;
    }

    public FileFilter getFilter() {
        return filter;
    }

    public void setFilter(FileFilter filter) {
        this.filter = filter;
    }

    public String getFilterText() {
        return filterText;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }
}
