/*
 * Compares FileInfo items by pinyin, character by character, ranking each character by its first
 * position in the rules string.
 */
package com.talletia.ispace.sort.pinyin;

import com.talletia.ispace.file.FileInfo;

import java.util.Comparator;

public class PinyinCollator implements Comparator
{
  
  private String rules;
  private byte mode = 0;

	public PinyinCollator(String rules,byte mode) {
    this.rules = rules;
    this.mode = mode;
  }

  /**
   * Looks up only the first character of c; a character absent from str yields -1, ranking it
   * ahead of every listed one, and an empty c throws.
   */
  public static int indexOfChar(String str, String c) {
    return str.indexOf(c.substring(0, 1));
  }

  

  public int compareItems(FileInfo file1, FileInfo file2) {
	  int RES=0;

		// All three branches make the same pinyin comparison, so the mode value does not change
		// the result.
		switch (mode) {
		case 0:  
			RES=compareStrings(file1.getPinyin(), file2.getPinyin());
		    break;
		case 1:
			RES=compareStrings(file1.getPinyin(), file2.getPinyin());
		    break;
		default:
			RES=compareStrings(file1.getPinyin(), file2.getPinyin());
			break;
		}

		return RES;
  }
  
  // 按规则文本中字符出现的位置逐字比较
  public int compareStrings(String str1, String str2)
  {
    int origIndex1 = 0;
    int origIndex2 = 0;

    int result = 0;
    try
    {
    	
       int minLength = Math.min(str1.length(),str2.length());
      
      // Example with rules "abc": "ba" and "bc" match at position 0 (both rank 1), then 'a' at 0
      // and 'c' at 2 return 0 - 2 = -2.
      for (int i = 0; i < minLength; i++)
      {
        String word1 = str1.substring(i, i + 1);
        String word2 = str2.substring(i, i + 1);

        origIndex1 = indexOfChar(this.rules, word1);
        origIndex2 = indexOfChar(this.rules, word2);

        if (origIndex1 == origIndex2)
          continue;
        return origIndex1 - origIndex2;
      }
      // When one string is a prefix of the other, the shorter sorts first; strings of equal length
      // give 0.
      result = str1.length() < str2.length() ? -1 : (str1.length() == str2.length() ? 0 : 1);
      
    }
    catch (Exception localException)
    {
      // Any exception in the loop, such as a null rules string with two non-empty inputs, falls
      // back to String.compareTo.
      return str1.compareTo(str2);
    }
    return result;
  }

@Override
public int compare(Object lhs, Object rhs) {
	return compareItems((FileInfo) lhs, (FileInfo) rhs);
}
}
