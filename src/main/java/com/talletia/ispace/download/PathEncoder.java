package com.talletia.ispace.download;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Encodes each path segment for WebDAV. Empty segments are dropped, so an empty path gives "/".
 */
public class PathEncoder {

	/**
	 * 适用于webdav的url编码	(其中包括对文件名的编码)
	 * @param path
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String encodePath(String path) throws UnsupportedEncodingException {
        ArrayList<String> dirs = new ArrayList<String>();
        String delimiter = "/";

        String[] temp;

        temp = path.split(delimiter); // 分析路径
        for (String s : temp) {
            if (!TextUtils.isEmpty(s)) {
                dirs.add(s);
            }
        }

        String splitDirs = "/";
        int index = 0;
        for (String string : dirs) {
        	index++;
        	String fileName;
            String extendName = "";
            // A dotted segment keeps its extension unencoded and, as the last segment, gets no trailing slash; for
            // example, "/a b/c.txt" becomes "/a%20b/c.txt".
            if (string.contains(".")) {
                fileName = string.substring(0, string.lastIndexOf("."));
                extendName = string.substring(string.lastIndexOf("."));
                // URLEncoder writes spaces as "+", which is replaced with %20; literal plus signs
                // are already encoded as %2B.
                splitDirs = (splitDirs + URLEncoder.encode(fileName, "utf-8").replaceAll("\\+", "%20")) + extendName;
                if (index < dirs.size()) {
                    splitDirs += "/";
                }
            } else {
                splitDirs = splitDirs + URLEncoder.encode(string, "utf-8").replaceAll("\\+", "%20");
                splitDirs += "/";
            }
        }
        return splitDirs;
    }
    
}
