/*
 * Provides static helpers for ordering file lists. naturalCompare orders strings by each
 * character's position in a rule string, which readRules loads from a raw resource. The sortBy
 * methods sort an ArrayList in place with a name, time or size comparator, and splitByType
 * separates directories from files. The sort threads call splitByType first and then sort each
 * part, so directories and files are ordered separately.
 */
package com.talletia.ispace.sort;

import com.talletia.ispace.sort.comparator.PinyinNameComparator;
import com.talletia.ispace.sort.comparator.SizeComparator;
import com.talletia.ispace.sort.comparator.TimeComparator;
import com.talletia.ispace.file.FileInfo;
import com.talletia.mobile.R;
import com.talletia.mspice.util.SingletonContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class FileSorter {
	/**
	 * TYPE_FILE : 文件类型 </br>
	 * TYPE_DIRECTORY ：文件夹类型 </br>
	 * ORDER_ASC : 升序 </br>
	 * ORDER_DESC ：降序
	 */
	public static final String TYPE_FILE = "file", TYPE_DIRECTORY = "directory", ORDER_ASC = "asc", ORDER_DESC = "desc";

	/**
	 * Returns the position of str's first character in guize, or -1 when guize lacks that
	 * character.
	 */
	private static int indexOfFirstChar(String guize, String str) {
		return guize.indexOf(str.substring(0, 1));
	}

	/**
	 * 根据字典进行中文排序
	 */
	public static int naturalCompare(String guize, String a, String b) {
		try {
			int minLen = Math.min(a.length(), b.length());
			for (int i = 0; i < minLen; ++i) {
				String ai = a.substring(i, i + 1);
				String bi = b.substring(i, i + 1);
				// Characters are ranked by their positions in guize, not by their code values. For
				// example, with guize "abc", comparing "ba" with "bc" ties at 'b' (1 against 1),
				// then 'a' at 0 against 'c' at 2 gives -2, so "ba" sorts first. Characters absent
				// from guize all get -1, so they sort before listed ones and tie with each other.
				int oi = indexOfFirstChar(guize, ai);
				int oj = indexOfFirstChar(guize, bi);
				if (oi != oj) {// 有前缀，判断前缀序
					return oi - oj;
				}
			}
			// When one string is a prefix of the other, the shorter comes first, so "ab" sorts
			// before "abc".
			return a.length() < b.length() ? -1 : (a.length() == b.length() ? 0 : 1);
		} catch (Exception e) {
			// Any failure, such as a null guize, falls back to plain String.compareTo.
			return a.compareTo(b);
		}
	}

	/**
	 * 获取中文字典，读取失败时返回null
	 */
	public static String readRules() {
		String rules = null;
		StringBuilder buff = new StringBuilder();
		InputStream ruleStream = null;
		try {
			// The rules are the whole text of raw resource guize, read 4096 characters at a time
			// and decoded by InputStreamReader with the platform default charset.
			ruleStream = SingletonContext.getInstance().getResources().openRawResource(R.raw.guize);
			InputStreamReader rd = new InputStreamReader(ruleStream);
			StringWriter wr = new StringWriter();
			long count = 0;
			char[] buf = new char[4096];
			for (int nRead = 0; (nRead = rd.read(buf)) != -1;) {
				wr.write(buf, 0, nRead);
				count += nRead;
			}
			rules = buff.append(wr.toString()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (ruleStream != null) {
					ruleStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The result stays null when opening or reading fails, so callers must handle null.
		return rules;
	}

	/**
	 * 以名字升序排序
	 */
	public static ArrayList<FileInfo> sortByNameAsc(ArrayList<FileInfo> list) {
		// The list is sorted in place and the same object is returned; each of these six methods
		// passes its comparator only an order constant.
		Collections.sort(list, new PinyinNameComparator(ORDER_ASC));
		return list;
	}
	
	/**
	 * 以名字降序排序
	 */
	public static ArrayList<FileInfo> sortByNameDesc(ArrayList<FileInfo> list) {
		Collections.sort(list, new PinyinNameComparator(ORDER_DESC));
		return list;
	}
	
	/**
	 * 以时间大小排序
	 */
	public static ArrayList<FileInfo> sortByTimeAsc(ArrayList<FileInfo> list) {
		Collections.sort(list, new TimeComparator(ORDER_ASC));
		return list;
	}

	/**
	 * 以时间降序排序
	 */
	public static ArrayList<FileInfo> sortByTimeDesc(ArrayList<FileInfo> list) {
		Collections.sort(list, new TimeComparator(ORDER_DESC));
		return list;
	}
	
	/**
	 * 以尺寸大小排序
	 */
	public static ArrayList<FileInfo> sortBySizeAsc(ArrayList<FileInfo> list) {
		Collections.sort(list, new SizeComparator(ORDER_ASC));
		return list;
	}

	/**
	 * 以尺寸降序排序
	 */
	public static ArrayList<FileInfo> sortBySizeDesc(ArrayList<FileInfo> list) {
		Collections.sort(list, new SizeComparator(ORDER_DESC));
		return list;
	}

	/**
	 * 拆分文件项 </br>
	 * {@code HashMap<String, List<FileInfo>>}的key为{@code String}类型。value为{@code List<FileInfo>}类型,
	 * 包含两对键值，分别是<b><i>TYPE_FILE</i></b> 、<b><i>TYPE_DIRECTORY</i></b>
	 */
	public static HashMap<String, List<FileInfo>> splitByType(List<FileInfo> list) {
		HashMap<String, List<FileInfo>> map = new HashMap<String, List<FileInfo>>();
		List<FileInfo> directoryList = new ArrayList<FileInfo>();
		List<FileInfo> fileList = new ArrayList<FileInfo>();
		for (FileInfo info : list) {
			if (info.isDirectory()) {
				directoryList.add(info);
			} else {
				fileList.add(info);
			}
		}
		// Both keys are always present, with empty lists when a type is missing, and each list is
		// an ArrayList that keeps the input order, which the sort threads rely on when they cast
		// it.
		map.put(TYPE_DIRECTORY, directoryList);
		map.put(TYPE_FILE, fileList);
		return map;
	}

	/**
	 * 字符串全部由英文字母组成时返回true
	 */
	public static boolean isAlphabetic(String string) {
		// matches requires the whole string to be letters, so an empty string or "ab1" returns
		// false; the pattern is compiled again on each call.
		Pattern pattern = Pattern.compile("[a-zA-Z]+");
		return pattern.matcher(string).matches();
	}

}
