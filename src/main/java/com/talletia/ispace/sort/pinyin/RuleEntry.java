/*
 * Plain holder for one sort rule: an int index, its pinyin and the word, in public fields with no
 * checks; it also defines a space separator and three level constants, 1 to 3.
 */
package com.talletia.ispace.sort.pinyin;

public class RuleEntry {
	/**
	 * 首字母
	 */
	public int index;

	/**
	 * 拼音
	 */
	public String pinyin;

	/**
	 * 词
	 */
	public String value;

	/**
	 * 首字母排序规则分类
	 */
	public static final String SEPARATOR = " ";
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;

	public RuleEntry() {

	}

	public RuleEntry(int index, String pinyin, String value) {
		this.index = index;
		this.pinyin = pinyin;
		this.value = value;
	}

}
