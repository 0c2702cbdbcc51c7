/*
 * Builds a request token as an MD5 digest written in uppercase hex. getRequestToken joins a fixed
 * prefix and five values with underscores and hashes the UTF-8 bytes through genMD5Encode, which
 * uses byteToHexString to write each byte as two uppercase hex digits, e.g. 0x0a gives "0A".
 */
package com.talletia.mspice.http;

import java.security.MessageDigest;

public class RequestTokenGen {
	
	private static String byteToHexString(byte[] bytes) {
		StringBuffer stringBuffer = new StringBuffer();
		String temp = null;
		for (int i = 0; i < bytes.length; i++) {
			temp = Integer.toHexString(bytes[i] & 0xFF);
			if (temp.length() == 1) {
				temp = "0" + temp;
			}
			stringBuffer.append(temp.toUpperCase());
		}
		return stringBuffer.toString();
	}

	private static String genMD5Encode(String message, String encode) {
		String encodeStr = null;
		try {
			encodeStr = new String(message);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// With a null or empty charset the platform default encoding is used; when hashing
			// fails the caller gets the joined plain string instead of a digest.
			if (encode != null && !"".equals(encode)) {
				encodeStr = byteToHexString(md5.digest(encodeStr.getBytes(encode)));
			} else {
				encodeStr = byteToHexString(md5.digest(encodeStr.getBytes()));
			}
		} catch (Exception e) {
			// 如果有异常，则什么都不做，直接返回当前值
		}
		return encodeStr;
	}

	/*
	 * 引用接口，传入各个成员即可获得MD5串
	 */
	public static String getRequestToken(String para1, String para2, String para3,
						String para4, String para5) {
	
		// 创建初始串
		StringBuilder request_token = new StringBuilder();
		// Null values are appended as "null", e.g. a null para3 gives "..._null_..." before
		// hashing.
		request_token.append("ExampleAppupToken_");
		request_token.append(para1);
		request_token.append("_");

		request_token.append(para2);
		request_token.append("_");
		
		request_token.append(para3);
		request_token.append("_");

		request_token.append(para4);
		request_token.append("_");
		
		request_token.append(para5);
		
		String request_token_str = request_token.toString();
				
		return genMD5Encode(request_token_str, "utf-8");
		
	}

}
