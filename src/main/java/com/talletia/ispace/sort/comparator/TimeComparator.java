/*
 * Compares FileInfo items by modifyTime with the base result inverted: under "asc" the later time
 * comes first, since an older file1 yields 1, and "desc" puts the earlier time first. Any other
 * order string gives 0.
 */
package com.talletia.ispace.sort.comparator;

import com.talletia.ispace.file.FileInfo;

import java.util.Comparator;

public class TimeComparator implements Comparator {
    private String order;

    public TimeComparator(String sortOrder) {
        order = sortOrder;
    }

    public int compareItems(FileInfo file1, FileInfo file2) {

        int result = 0;

        if (file1.getModifyTime() < file2.getModifyTime()) {
            result = 1;
        } else if (file1.getModifyTime() > file2.getModifyTime()) {
            result = -1;

        }
        if (order.equals("asc")) {
        } else if (order.equals("desc")) {
            result = -result;
        } else {
            result = 0;
        }

        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {

        return compareItems((FileInfo) lhs, (FileInfo) rhs);
    }

}
