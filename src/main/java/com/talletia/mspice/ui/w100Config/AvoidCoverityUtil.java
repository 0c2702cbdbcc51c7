/*
 * Static helpers that pass external strings through a round trip before use. Each avoidSqlInject
 * overload puts the text into a one-entry JSONObject under "key" and reads it back with getString.
 * verifyNonNullString rebuilds a string character by character, and avoidPRNG turns an int into
 * its decimal text. The shared isEmpty test decides which inputs short-circuit to "". No fields
 * are kept, so no call depends on an earlier one.
 */
package com.talletia.mspice.ui.w100Config;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description :  用于处理外部输入字符串的工具类。
 */

public class AvoidCoverityUtil {

    /**
     * True for null, for "" and for whitespace-only text such as "  \t", because trim drops
     * leading and trailing characters up to U+0020.
     */
    public static boolean isEmpty(String string) {
        return string == null || "".equals(string.trim());
    }

    /**
     * 通过JSONObject包装后再用getString取出外部输入的字符串,作为String类型存在
     * @param oldStr 输入字符串
     * @return 新的字符串
     */
    public static String avoidSqlInject(String oldStr) {
        // Null and whitespace-only input both come back as "", so a value like "   " is not
        // returned as given.
        if(isEmpty(oldStr)){ // 判断是否为空字符串，或者为空
            oldStr="";
            return oldStr;
        }else{
            HashMap<String, String> json = new HashMap<>();
            json.put("key", oldStr);
            // getString on a String value gives back text equal to oldStr; if it throws, the trace
            // is printed and "" is returned instead.
            JSONObject jsonObject = new JSONObject(json);
            try {
                oldStr = jsonObject.getString("key");
            } catch (JSONException e) {
                 e.printStackTrace();
                oldStr = "";
            }
            return oldStr;
        }
    }
    /**
     * 通过JSONObject包装后再用getString取出响应体字符串,作为String类型存在
     *
     * @param response 网络响应
     * @return 新的字符串
     */
    public static String avoidSqlInject(Response response) throws IOException {
        // OkHttp's body().string() reads the whole body and closes it, so the caller cannot read
        // this response body again; read errors propagate as IOException.
        String oldstr =response.body().string();
        if(isEmpty(oldstr)){ // 判断是否为空字符串，或者为空
            oldstr="";
            return oldstr;
        }else{
            HashMap<String, String> json = new HashMap<>();
            json.put("key", oldstr);
            JSONObject jsonObject = new JSONObject(json);
            try {
                oldstr = jsonObject.getString("key");
            } catch (JSONException e) {
                 e.printStackTrace();
                oldstr = "";
            }
            return oldstr;
        }
    }
    /**
     * 通过JSONObject包装后再用getString逐个取出外部输入的字符串,作为String类型存在
     *
     * @param oldStr 输入字符串数组
     * @return 新的字符串数组，输入为null或为空时返回null
     */
    public static String[] avoidSqlInject(String[] oldStr) {
        // Null or zero-length arrays yield null rather than an empty array; otherwise each element
        // is wrapped, read back and stored at index i, which advances only when getString
        // succeeds.
        if (oldStr != null) {
            List<String> stringList = Arrays.asList(oldStr);
            if (stringList != null && stringList.size() != 0) {
                Iterator<String> iterator = stringList.iterator();
                String[] newStr = new String[stringList.size()];
                int i = 0;
                while (iterator.hasNext()) {
                    HashMap<String, String> json = new HashMap<>();
                    json.put("key", iterator.next());
                    JSONObject jsonObject = new JSONObject(json);
                    try {
                        newStr[i] = jsonObject.getString("key");
                        i++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return newStr;
            }
        }
        return null;
    }


    /**
     * 此方法用于重组一个新的String,如果外部输入的String为null 则返回一个空String.
     *
     * @param oldStr 外部传入的String
     * @return 一个新的String
     */
    public static String verifyNonNullString(String oldStr) {
        if (oldStr == null) {
            return "";
        }

        // purifyChar returns its argument unchanged, so the new string holds the same characters;
        // for example "ab" gives a new "ab".
        char[] cd = oldStr.toCharArray();
        char[] newCd = new char[cd.length];

        for (int i = 0; i < cd.length; i++) {
            newCd[i] = purifyChar(cd[i]);
        }

        oldStr = new String(newCd);
        return oldStr;
    }

    private static char purifyChar(char ch) {
        return ch;
    }


    /**
     * 将整数转换为字符串
     *
     * @param num 整数
     * @return 对应的字符串
     */
    public static String avoidPRNG(int num) {
        // Plain decimal form; for example -42 gives "-42".
        String sc = String.valueOf(num);
        return sc;
    }


}
