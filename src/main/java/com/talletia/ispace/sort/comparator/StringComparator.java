/*
 * Compares plain strings with FileSorter.naturalCompare using rules read once at construction;
 * "desc" negates the result and any order other than "asc" gives 0. compare casts both arguments
 * to String.
 */
package com.talletia.ispace.sort.comparator;

import com.talletia.ispace.sort.FileSorter;

import java.util.Comparator;

public class StringComparator  implements Comparator
{
    private String pinyinRules;
	private String order;

    public StringComparator(String sortOrder)
    {
        order = sortOrder;
        pinyinRules = FileSorter.readRules();
    }
    
    public int compareStrings(String d1,String d2){
		int RES=0;
		RES=FileSorter.naturalCompare(pinyinRules, d1, d2);
    	if(order.equals("asc")){
    	}
    	else if(order.equals("desc")){
    		RES=-RES;
    	}else{
    		RES=0;
    	}
    	
		return RES;
    	
    }


    @Override
    public int compare(Object lhs,Object rhs) {
    	int retnum = compareStrings((String)lhs,(String)rhs);
        return retnum;
    }
}
