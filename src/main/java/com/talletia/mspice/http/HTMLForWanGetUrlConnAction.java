/*
 * Reads an HTML page and joins its lines into one string. It extracts a version number and update
 * notes by searching for fixed marker strings, and returns them wrapped in div markup. It returns
 * an empty string when no version is found. version and updateInfo are instance fields that each
 * parse overwrites.
 */
package com.talletia.mspice.http;

import android.text.TextUtils;
import android.util.Log;

import com.talletia.mspice.ZteSpAction;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HTMLForWanGetUrlConnAction extends HTMLGetUrlConnAction {

    private static String TAG = HTMLForWanGetUrlConnAction.class.getSimpleName();

    //strings used to find the updateinfo
    private final String UPDATE_INFO_CONTENT_PREFIX = "更新内容";
    private final String UPDATE_INFO_CONTENT_SUFFIX = "</div>";
    private final String KEY_FEATURES_CONTENT_PREFIX = "【主要功能】";
    private final String KEY_FEATURES_CONTENT_SUFFIX = "；";
    //strings used to find the version of the app
    private final String VERSION_CONTENT_PREFIX = "版本号";
    private final String VERSION_CONTENT_REGEX = "(\\d+)(.\\d+){2,3}";
    private String version ="";
    private String updateInfo ="";

    private String findUpdateInfo(String content){
        String temp = "";
        try {
            if (content.contains(UPDATE_INFO_CONTENT_PREFIX)) {
                // Takes the text from after the last update marker through the end of the last
                // "</div>". If that "</div>" comes before the marker or is missing, substring
                // throws and the catch leaves the result empty.
                temp = content.substring(
                        content.lastIndexOf(UPDATE_INFO_CONTENT_PREFIX)+UPDATE_INFO_CONTENT_PREFIX.length(),
                        content.lastIndexOf(UPDATE_INFO_CONTENT_SUFFIX)+UPDATE_INFO_CONTENT_SUFFIX.length());
            } else if (content.contains(KEY_FEATURES_CONTENT_PREFIX)) {
                // This fallback is used only when the update marker is absent, and it ends at the
                // last full-width semicolon.
                temp = content.substring(
                        content.lastIndexOf(KEY_FEATURES_CONTENT_PREFIX)+KEY_FEATURES_CONTENT_PREFIX.length(),
                        content.lastIndexOf(KEY_FEATURES_CONTENT_SUFFIX)+KEY_FEATURES_CONTENT_SUFFIX.length());
            }
        }catch (Exception e){
            Log.e(TAG, "index maybe wrong:" + e.getMessage());
        }
        return temp;
    }

    private String findVersionName(String content){
        String version = "";
        if(content.contains(VERSION_CONTENT_PREFIX)){
            // The search starts at the first version marker, so numbers such as "1.2.3" that
            // appear earlier in the page are ignored.
            content = content.substring(content.indexOf(VERSION_CONTENT_PREFIX));
        }else{
            return version;
        }

        if(content.isEmpty()) {
            Log.e(TAG, "can not find correct version name.");
            return version;
        }

        Pattern pattern = Pattern.compile(VERSION_CONTENT_REGEX);
        Matcher matcher = pattern.matcher(content);
        if(matcher.find()){
            version = matcher.group();
        }
        return version;
    }

    @Override
    protected String parseHttpResponse(InputStream inputStream) {
        BufferedReader bufferReader = null;
        String result = "";
        try {
            bufferReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while((bufferReader != null) && ((line = bufferReader.readLine()) != null)) {
                sb.append(line);
            }
            result = sb.toString();
        }catch (Exception e) {
            e.printStackTrace();
        }finally{
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //find the version code
        version = findVersionName(result);
        Log.i(TAG,"version=" + version);

        //find updateInfo
        updateInfo = findUpdateInfo(result);
        Log.i(TAG,"updataInfo=" + updateInfo);

        //filter and combine version and updateInfo
        String res = "";
        // Without a version the method returns "", even if update notes were found.
        if (!TextUtils.isEmpty(version)) {
            //filter the updateInfo
            if (TextUtils.isEmpty(updateInfo)) {
                updateInfo = " ";
            }
            // The literal four-character text \r\n is replaced, not a real line break; readLine
            // has already removed the real ones.
            updateInfo = updateInfo.replace("\\r\\n", "</br>");

            if (ZteSpAction.isLocationTaiBao()) {
                // The two layouts differ. Version 2.1.0 with notes "fix" gives "<div>
                // 2.1.0</div><div>fix" here, and "<div> 2.1.0</div> fix" otherwise.
                res = "<div> " + version + "</div>" + "<div>" + updateInfo;
            }else {
                res = "<div> " + version +"</div> "+ updateInfo;
            }
        }

        Log.i(TAG,"result=" + res);
        return res;
    }
}
