/*
 * Orders FileInfo items by name: a name whose first character FileSorter.isAlphabetic accepts
 * sorts after one it rejects, and two of the same kind compare their pinyin with
 * FileSorter.naturalCompare using rules read once in the constructor. Names must be non-empty
 * because charAt(0) is read.
 */
package com.talletia.ispace.sort.comparator;

import com.talletia.ispace.sort.FileSorter;
import com.talletia.ispace.file.FileInfo;

import java.util.Comparator;

public class PinyinNameComparator implements Comparator {
    private String pinyinRules;
    private String order;


    public PinyinNameComparator(String sortOrder) {
        order = sortOrder;
        pinyinRules = FileSorter.readRules();
    }

    public int compareItems(FileInfo file1, FileInfo file2) {

        int RES = 0;
        boolean isAlphabetic1 = FileSorter.isAlphabetic(String.valueOf(file1.getFileName().charAt(0)));
        boolean isAlphabetic2 = FileSorter.isAlphabetic(String.valueOf(file2.getFileName().charAt(0)));

        if (isAlphabetic1 && !isAlphabetic2) {
            RES = 1;
        } else if (!isAlphabetic1 && isAlphabetic2) {
            RES = -1;
        } else {
            String pingyin1 = file1.getPinyin();
            String pingyin2 = file2.getPinyin();
            RES = FileSorter.naturalCompare(pinyinRules, pingyin1, pingyin2);
        }
        if (order.equals("asc")) {
        } else if (order.equals("desc")) {
            RES = -RES;
        } else {
            // Any order string other than "asc" or "desc" makes every pair equal, so a stable sort
            // such as Collections.sort keeps the input order.
            RES = 0;
        }

        return RES;

    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((FileInfo) lhs, (FileInfo) rhs);
    }

}
