/*
 * Asks an app-market update server whether a newer build of this app exists and reports the
 * outcome to a caller's Handler. A lazily created singleton reads the device name and installed
 * version in initUpdatePara(), and buildCmdpara() turns them into a one-element JSON array.
 * getLastVersionInfo() POSTs that array, with version, device, timestamp and token headers, to the
 * address held in a string resource. On HTTP 200, praseresult() parses the reply, stores the
 * latest version, version code, release notes and download URL in fields, and sends message 15 to
 * the Handler. The getters return those fields, which keep their initial values until a successful
 * parse.
 */
package com.talletia.mspice.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talletia.mobile.R;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class updatebyZteMarket {

	/**
	 * Created on the first getInstance() call and never replaced, so the Context passed to later
	 * calls is ignored.
	 */
	private static updatebyZteMarket action;
	String mdevice ="";
	/**
	 * Fallback version values, which initUpdatePara() overwrites when the package info can be
	 * read.
	 */
	String mversion ="3.23.30";
	int mversionCode = 73;
	//正式服地址
	String mupdateurl ="http://appstore.example/AppUpgradeServer/api/singleUpdate";
	//测试服地址
	String mtestupdateurl ="https://appstore-test.example/AppUpgradeServer/api/singleUpdate";
	/**
	 * Filled by praseresult() from the first entry of the reply's data array.
	 */
	String mdownloadUrl ="";
	String mLastVersion ="";
	int mLastVersionCode = 0;
	String mUpdateContent="";
	protected Context context;
	
	public updatebyZteMarket(Context c) {
        this.context = c;
        // A null Context skips initUpdatePara(), leaving the device name empty and the fallback
        // version values in place.
        if (context != null) {
            initUpdatePara();
        }
    }
    /**
     * 获取系统信息
     *
     * @param key 要获取的属性
     * @param def 默认值
     * @return key属性的值
     */
    public static String callSystemPropertiesGet(String key, String def) {
        // Reaches android.os.SystemProperties through reflection because that class is not part of
        // the public SDK; any failure returns def.
        String value = "";
        try {
            value = (String) callstaticReflectMethod("android.os.SystemProperties", "get", key,
                    def);
        } catch (Exception e) {
            value = def;
        }
        return value;
    }
    protected static Object callstaticReflectMethod(Class<?> cls,
            String methodname, Object... params) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

        // Parameter types come from each argument's runtime class, so a null argument throws
        // NullPointerException. With no arguments, paramstype stays null, which getMethod treats
        // as an empty parameter list.
        Class<?>[] paramstype = null;
        if ((null != params) && (params.length > 0)) {
            paramstype = new Class<?>[params.length];
            for (int i = 0; i < params.length; ++i) {
                paramstype[i] = params[i].getClass();
            }
        }
        Method method = cls.getMethod(methodname, paramstype);
        // The null receiver means only static methods can be invoked this way.
        return method.invoke(null, params);
    }
    public static Object callstaticReflectMethod(String classname,
            String methodname, Object... params) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        
        Class<?> cls = Class.forName(classname);
        return callstaticReflectMethod(cls, methodname, params);
    }
    
    
    /**
     * Tries the ro.product.name property, then Build.MODEL, then the literal "android", so the
     * result is never empty.
     */
    private static String getInnerDeviceName() {
        String result = null;

        try {
            result = callSystemPropertiesGet("ro.product.name", "").trim();
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(result)) {
            result = Build.MODEL;
            if (TextUtils.isEmpty(result)) {
                result = "android";
            }
        }
        return result;
    }
    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized updatebyZteMarket getInstance(Context c) {
        if (action == null) {
        	action = new updatebyZteMarket(c);
        }
        return action;
    }
	
    /**
     * Reads the whole stream into memory in 1 KB chunks and decodes it with the platform default
     * charset. Success requires result.resultCode == 1; any other code is only logged and the
     * handler gets no message.
     */
    private void praseresult(InputStream in, Handler handler)
    {
		ByteArrayOutputStream out = new ByteArrayOutputStream(); 
        try {
	        byte[] buffer = new byte[1024]; 
	        int len; 
	        while ((len = in.read(buffer)) != -1) { 
	            out.write(buffer, 0, len); 
	        } 
	        String result = new String(out.toByteArray()); 
			JSONObject jobj = JSON.parseObject(result);
			JSONObject jlrslt = jobj.getJSONObject("result");
			int resultCode = jlrslt.getInteger("resultCode");
			String resultMsg = jlrslt.getString("resultMsg");
			if(resultCode == 1)
			{
				JSONArray jarray = jobj.getJSONArray("data");
				// Only the first data entry is read. A non-empty array sends what=15 with arg1=1;
				// an empty array sends what=15 with arg1 left at 0. A missing data or result
				// object throws, which is caught below.
				if (jarray.size() != 0)
				{
					JSONObject jverobj = jarray.getJSONObject(0);
					mUpdateContent = jverobj.getString("releaseNotes");
					mLastVersion = jverobj.getString("version");
					mLastVersionCode = jverobj.getInteger("versionCode");
					mdownloadUrl = jverobj.getString("downloadURL");
					Message msg = new Message();
		            msg.what = 15;
		            msg.arg1 = 1;
		            handler.sendMessage(msg);
				}
				else
				{
					// the market has no newer version: the check ends with no update
					handler.sendEmptyMessage(15);
				}
			}
			else
			{
				Logcat.i("updatebyZteMarket", "praseresult:"+resultMsg);
			}
        } 
        catch (Exception e) {
			e.printStackTrace();
		} 
    }
    /**
     * The JSON is built by string concatenation, so mversion and mdevice are inserted as is
     * without escaping; version 3.23.30 and code 73 give "version":"3.23.30","versionCode":73.
     */
    public String buildCmdpara()
    {
		return "[{\"appName\":\"云电脑\",\"pkgName\":\"com.zte.mobile\","
				+ "\"version\":\""+mversion+"\",\"versionCode\":"+mversionCode+",\"country\":\"CN\",\"operator\":\"\","
				+ "\"device\":\""+mdevice+"\",\"aliveUpdateChannel\":\"default\",\"extraAttributes\":\"\"}]";
    }
    
    public String getLastVersion()
    {
    	return mLastVersion;
    }
    /**
     * Runs synchronously on the caller's thread, waiting up to 30 s to connect and 30 s to read.
     * Every exception is caught and printed, so the handler hears nothing unless the status is 200
     * and parsing succeeds.
     */
    public void getLastVersionInfo(Handler handler)
    {
		InputStream in = null;
		OutputStream os = null;
    	String cmdpara = buildCmdpara();
    	byte[] data;   
    	try
    	{
			// The target comes from a string resource, not from the URL fields declared above.
			URL url = new URL(MyRInfo.getStringByID(R.string.config_app_market_update_addr));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			data = cmdpara.getBytes("utf-8");

			// 设置信息
			conn.setRequestMethod("POST"); // 设置提交方式，POST必须大写
			conn.setConnectTimeout(30000); // 连接超时
			conn.setReadTimeout(30000); // 读取时间

			// 设置请求头信息
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
	        // The length is the UTF-8 byte count, matching the bytes actually written below.
	        conn.setRequestProperty("Content-Length", String.valueOf(data.length));
	        conn.setRequestProperty("version", mversion);
	        conn.setRequestProperty("versioncode", Integer.toString(mversionCode));
	        conn.setRequestProperty("systemVersion", "4.2.0");
	        conn.setRequestProperty("device", mdevice);
	        conn.setRequestProperty("externalDevice", Build.MODEL);
	        conn.setRequestProperty("dpi", "1280*720");
	        conn.setRequestProperty("clientLocale", "en");
	        // The one timestamp string feeds both the timestamp header and the token computation,
	        // so both must use the same value.
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");  
	        String timestamp = sdf.format(new Date());
	        conn.setRequestProperty("timestamp", timestamp);
	        conn.setRequestProperty("token", RequestTokenGen.getRequestToken(mdevice, null, mversion, String.valueOf(mversionCode), timestamp));
	        // 设置输出参数
			conn.setDoOutput(true); // 若提交数据，此行必须的
			conn.setDoInput(true);
			os = conn.getOutputStream();
			os.write(data);
			// Reading the response code completes the request; any non-200 status is only logged.
			int statusCode = conn.getResponseCode();
			if (statusCode == 200) {
				in = conn.getInputStream();
	        	praseresult(in, handler);
			}
			Logcat.i("updatebyZteMarket", "update getResponseCode result:"+ statusCode);
    	} 
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally{
			try {
				if (null != in) {
					in.close();
				}
				if (null != os) {
					os.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	
    }
    public String getdownloadUrl()
    {
    	return mdownloadUrl;
    }
    public String getmUpdateContent()
    {
    	return mUpdateContent;
    }
    /**
     * Runs only from the constructor with a non-null context. The device name is set first, so a
     * failed package lookup still updates mdevice but keeps the fallback version values.
     */
    public void initUpdatePara()
    {
		mdevice = getInnerDeviceName();
			try {
				PackageManager manager = context.getPackageManager();
				if (manager != null)
				{
					PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
					if (info != null)
					{
						mversion = info.versionName;
						mversionCode = info.versionCode;
						Logcat.i("updatebyZteMarket", "current mversion:"+ mversion+",mversionCode:"+mversionCode);
					}
				}
			} catch (Exception e) {	
			}
    }
	
}
