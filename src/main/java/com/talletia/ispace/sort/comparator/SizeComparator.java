/*
 * Compares FileInfo items by contentLength with explicit less-than and greater-than tests, so the
 * int result cannot overflow the way a long subtraction cast to int could.
 */
package com.talletia.ispace.sort.comparator;

import com.talletia.ispace.file.FileInfo;

import java.util.Comparator;

public class SizeComparator implements Comparator {
    private String order;

    public SizeComparator(String sortOrder) {
        order = sortOrder;
    }

    /**
     * Under "asc" the smaller content length comes first.
     */
    public int compareItems(FileInfo file1, FileInfo file2) {
        int result = 0;
        long fileSize1 = file1.getContentLength();
        long fileSize2 = file2.getContentLength();

        if (fileSize1 < fileSize2) {
            result = -1;
        } else if (fileSize1 > fileSize2) {
            result = 1;

        }

        if (order.equals("asc")) {
        } else if (order.equals("desc")) {
            result = -result;
        } else {
            // Any order string other than "asc" or "desc" makes every pair compare equal.
            result = 0;
        }

        return result;

    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((FileInfo) lhs, (FileInfo) rhs);
    }

}
